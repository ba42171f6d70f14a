package com.dj.model;

/**
 * The signed-in account as the server reports it (login, register, token login, inquiry). The
 * user name is the login name: it is what requests send as the account in their pin.
 */
public final class AccountManager {
    /** Set once a VIP closes the ad bar; lasts for the process. */
    private static boolean adFree;

    private int userId;
    private String userName;
    private String nickname;
    private int points;
    private boolean vip;
    private String vipStartDate;
    private String vipEndDate;
    private boolean updatePending;
    private boolean updating;

    public static void setAdFree(boolean value) {
        adFree = value;
    }

    public static boolean shouldHideAdvert() {
        return adFree;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The coin balance (cd_points). */
    public final int getPoints() {
        return points;
    }

    public final void setPoints(int points) {
        this.points = points;
    }

    public final boolean isVip() {
        return vip;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public final void setVipStartDate(String date) {
        vipStartDate = date;
    }

    public final void setVipEndDate(String date) {
        vipEndDate = date;
    }

    public final String getVipExpiry() {
        return vipEndDate;
    }

    public final boolean isUpdatePending() {
        return updatePending;
    }

    public final void setUpdatePending(boolean pending) {
        updatePending = pending;
    }

    public final boolean isUpdating() {
        return updating;
    }

    /** Forgets the account on logout. */
    public final void clear() {
        userId = 0;
        userName = null;
        nickname = null;
        points = 0;
        vip = false;
        vipStartDate = null;
        vipEndDate = null;
        updatePending = false;
        updating = false;
    }
}
