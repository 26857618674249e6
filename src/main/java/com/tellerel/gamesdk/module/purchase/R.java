package com.tellerel.gamesdk.module.purchase;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        /**
         *  该字符串为app_name
         */
        public static final int app_name = 2131034112;
    }
}
