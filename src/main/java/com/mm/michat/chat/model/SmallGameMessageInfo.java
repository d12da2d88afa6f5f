package com.mm.michat.chat.model;

/** A dice ("touzi", 1-6) or rock-paper-scissors ("caiquan", 1-3) result. */
public class SmallGameMessageInfo {
    public String gameType;
    public String gameResult;

    public String getGameType() {
        return gameType;
    }

    public String getGameResult() {
        return gameResult;
    }
}
