/*
 * Holds a reply result as a status code, a message and one nested CommentReplyData record. Lombok
 * @Data supplies the accessors, equals and hashCode, and the hand-written toString methods stop
 * Lombok from generating its own.
 */
package com.dorrorel.dinner_distribution.model;

import lombok.Data;

@Data
public class CommentReplyResponse {

    private Integer status;
    private String msg;
    private CommentReplyData data;

    @Override
    public String toString() {
        return "CommentReply(status=" + getStatus() + ", msg=" + getMsg() + ", data=" + getData() + ")";
    }

    @Data
    public static class CommentReplyData {

        /**
         * Unlike the other wrapper-typed fields, comment_id is a primitive int, so an unset value
         * reads 0, not null.
         */
        private int comment_id;
        private Integer type;
        private String text;
        private String admin_id;
        private String updated_at;
        private String created_at;
        private Integer id;

        @Override
        public String toString() {
            return "CommentReply.DataBean(comment_id=" + getComment_id() + ", type=" + getType() + ", text=" + getText()
                    + ", admin_id=" + getAdmin_id() + ", updated_at=" + getUpdated_at() + ", created_at="
                    + getCreated_at() + ", id=" + getId() + ")";
        }
    }
}
