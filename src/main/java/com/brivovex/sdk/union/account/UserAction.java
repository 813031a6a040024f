package com.brivovex.sdk.union.account;

import com.brivovex.sdk.union.common.Security;

public class UserAction {
    private static UserAction instance = new UserAction();

    private UserAction() {
    }

    public static UserAction getInstance() {
        return instance;
    }

    /**
     * The login password sent to the game: the MD5 of the account's decoded password.
     */
    public String generatePassword(String origncv) {
        // This is the same hex digest that comes back as "pass": AccountMapTest checks pass
        // against the MD5 of origncv.
        return Security.generateMD5String(origncv);
    }
}
