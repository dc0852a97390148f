/*
 * Stand-in for the sign-in service's account record (its protocol classes aren't here): the
 * signed-in account's user id and nick.
 */
package com.jalnezo.proto;

public class PbData {

    public static class AccountInfo {
        private final String strUserId;
        private final String nick;

        public AccountInfo(String strUserId, String nick) {
            this.strUserId = strUserId;
            this.nick = nick;
        }

        public String getStrUserId() {
            return strUserId;
        }

        public String getNick() {
            return nick;
        }
    }
}
