/*
 * Carries one anchor-to-anchor link message as plain public strings, each with a getter. The room
 * and stream ids come in two pairs, one plain and one prefixed to_. The time fields timeOut,
 * pkTime and pkPuniTime are strings too, so a reader must parse them itself.
 */
package com.mm.michat.zego.model;

/**
 * An anchor PK link request.
 */
public class AnchorLinkMsgEntity {
    public String mode;
    public String to_room_id;
    public String to_stream_id;
    public String room_id;
    public String stream_id;
    public String beInvite;
    public String invite;
    public String timeOut;
    public String pkTime;
    public String pkPuniTime;

    public String getMode() {
        return mode;
    }

    public String getTo_room_id() {
        return to_room_id;
    }

    public String getTo_stream_id() {
        return to_stream_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getBeInvite() {
        return beInvite;
    }

    public String getInvite() {
        return invite;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public String getPkTime() {
        return pkTime;
    }

    public String getPkPuniTime() {
        return pkPuniTime;
    }
}
