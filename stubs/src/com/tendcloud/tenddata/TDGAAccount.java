/*
 * Stand-in for TalkingData game analytics (com.tendcloud.tenddata), which no registry serves:
 * just the members the library calls. It keeps the account and records every event it is given
 * in TalkingDataGA.EVENTS, in place of sending them.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS, QQ, WEIXIN
    }

    public enum Gender {
        FEMALE, MALE
    }

    private static TDGAAccount current;

    private final String accountId;
    private AccountType accountType;
    private String accountName;
    private Gender gender;
    private int age;
    private int level;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Makes the account with this id the current one.
     */
    public static TDGAAccount setAccount(String accountId) {
        current = new TDGAAccount(accountId);
        TalkingDataGA.record("setAccount", "accountId", accountId);
        return current;
    }

    /**
     * The current account, null before setAccount.
     */
    public static TDGAAccount getTDGAccount(Context context) {
        return current;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLevel(int level) {
        this.level = level;
        TalkingDataGA.record("setLevel", "accountId", accountId, "level", level);
    }

    public String getAccountId() {
        return accountId;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public Gender getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getLevel() {
        return level;
    }
}
