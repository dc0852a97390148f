/*
 * Read-only holder: the fields are private and have no setters or constructor, so they can only be
 * filled by reflection when the response is parsed. A caller checks code, then reads data for the
 * period, the donor rows and its own totals.
 */
package com.jalnezo.comm.widget.global.app.bean;

import java.util.List;

/**
 * The wooden-fish ranking API's answer: code 0 or an error code with msg; for the ranking, the
 * period, the top donors and the caller's own totals.
 */
public class MuYuRankingResp {
    private int code;
    private String msg;
    /**
     * Only a getter exists; nothing in this class checks whether data is present for a non-zero
     * code, so callers must handle null.
     */
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * The ranking payload. topNum and the two times pass through unchanged, with no unit
     * conversion here.
     */
    public static class DataDTO {
        private int topNum;
        private long startTime;
        private long endTime;
        private SelfDTO self;
        /**
         * The list keeps the order and length the server sent; this class neither sorts nor trims
         * it.
         */
        private List<RankingDTO> ranking;

        public int getTopNum() {
            return topNum;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public SelfDTO getSelf() {
            return self;
        }

        public List<RankingDTO> getRanking() {
            return ranking;
        }

        /** The caller's donated merit and number of donations. */
        public static class SelfDTO {
            /**
             * A long, unlike dimNum, so large merit totals do not overflow an int.
             */
            private long gongdeDonate;
            private int dimNum;

            public long getGongdeDonate() {
                return gongdeDonate;
            }

            public int getDimNum() {
                return dimNum;
            }
        }

        /**
         * One donor row: user id, nickname, avatar URL and merit total.
         */
        public static class RankingDTO {
            private String userId;
            private String nick;
            private String headUrl;
            /**
             * A long, like SelfDTO's gongdeDonate, so large totals fit.
             */
            private long gongdeCount;

            public String getUserId() {
                return userId;
            }

            public String getNick() {
                return nick;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public long getGongdeCount() {
                return gongdeCount;
            }
        }
    }
}
