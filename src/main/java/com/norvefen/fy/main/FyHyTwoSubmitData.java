/*
 * Collects string fields for one data report through a fluent builder and freezes them into a
 * value the caller cannot change. Each SubmitBuilder setter stores one value under its
 * FyHyTwoQuantity key and returns the builder for chaining. build() copies the builder's map, and
 * toHash() copies it again on every call, so neither later builder calls nor edits to a returned
 * map reach a built object.
 */
package com.norvefen.fy.main;

import com.norvefen.fy.FyHyTwoQuantity;

import java.util.HashMap;

/**
 * The game's data for one submit, built with SubmitBuilder and sent under the
 * FyHyTwoQuantity.SUBMIT_* keys.
 */
public class FyHyTwoSubmitData {
    private final HashMap<String, String> data;

    /**
     * Private, so build() is the only way to get an instance.
     */
    private FyHyTwoSubmitData(HashMap<String, String> data) {
        this.data = data;
    }

    public HashMap<String, String> toHash() {
        return new HashMap<>(data);
    }

    public static class SubmitBuilder {
        private final HashMap<String, String> data = new HashMap<>();

        /**
         * Setting a key twice keeps the last value: submitType("a").submitType("b") stores "b". A
         * null value is stored as null, and a setter that is never called leaves its key out of
         * the map.
         */
        private SubmitBuilder put(String key, String value) {
            data.put(key, value);
            return this;
        }

        public SubmitBuilder submitType(String type) {
            return put(FyHyTwoQuantity.SUBMIT_TYPE, type);
        }

        public SubmitBuilder submitExt(String ext) {
            return put(FyHyTwoQuantity.SUBMIT_EXT, ext);
        }

        public SubmitBuilder submitRoleId(String roleId) {
            return put(FyHyTwoQuantity.SUBMIT_ROLE_ID, roleId);
        }

        public SubmitBuilder submitRoleName(String roleName) {
            return put(FyHyTwoQuantity.SUBMIT_ROLE_NAME, roleName);
        }

        public SubmitBuilder submitRoleLevel(String roleLevel) {
            return put(FyHyTwoQuantity.SUBMIT_ROLE_LEVEL, roleLevel);
        }

        public SubmitBuilder submitServerId(String serverId) {
            return put(FyHyTwoQuantity.SUBMIT_SERVER_ID, serverId);
        }

        public SubmitBuilder submitServerName(String serverName) {
            return put(FyHyTwoQuantity.SUBMIT_SERVER_NAME, serverName);
        }

        public SubmitBuilder submitBalance(String balance) {
            return put(FyHyTwoQuantity.SUBMIT_BALANCE, balance);
        }

        public SubmitBuilder submitVip(String vip) {
            return put(FyHyTwoQuantity.SUBMIT_VIP, vip);
        }

        public SubmitBuilder submitPartyName(String partyName) {
            return put(FyHyTwoQuantity.SUBMIT_PARTY_NAME, partyName);
        }

        public SubmitBuilder submitCreateTime(String createTime) {
            return put(FyHyTwoQuantity.SUBMIT_CREATE_TIME, createTime);
        }

        public SubmitBuilder submitUpTime(String upTime) {
            return put(FyHyTwoQuantity.SUBMIT_UP_TIME, upTime);
        }

        public SubmitBuilder submitLastRoleName(String lastRoleName) {
            return put(FyHyTwoQuantity.SUBMIT_LAST_ROLE_NAME, lastRoleName);
        }

        /**
         * Because of the copy the builder can be reused: build, then call submitRoleLevel("2") and
         * build again, and the first object keeps its old level.
         */
        public FyHyTwoSubmitData build() {
            return new FyHyTwoSubmitData(new HashMap<>(data));
        }
    }
}
