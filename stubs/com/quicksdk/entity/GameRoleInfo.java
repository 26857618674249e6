// Stand-in for the third-party channel SDK (com.quicksdk), a sign-in and billing service that is not rebuilt.
package com.quicksdk.entity;

public class GameRoleInfo {
    private String serverID, serverName, gameRoleName, gameRoleID, gameBalance, vipLevel, gameUserLevel,
            partyName, roleCreateTime, gameRolePower, partyRoleName;

    public void setServerID(String v) { serverID = v; }
    public void setServerName(String v) { serverName = v; }
    public void setGameRoleName(String v) { gameRoleName = v; }
    public void setGameRoleID(String v) { gameRoleID = v; }
    public void setGameBalance(String v) { gameBalance = v; }
    public void setVipLevel(String v) { vipLevel = v; }
    public void setGameUserLevel(String v) { gameUserLevel = v; }
    public void setPartyName(String v) { partyName = v; }
    public void setRoleCreateTime(String v) { roleCreateTime = v; }
    public void setGameRolePower(String v) { gameRolePower = v; }
    public void setPartyRoleName(String v) { partyRoleName = v; }

    public String getServerName() { return serverName; }
    public String getGameRoleName() { return gameRoleName; }
    public String getGameRoleID() { return gameRoleID; }
}
