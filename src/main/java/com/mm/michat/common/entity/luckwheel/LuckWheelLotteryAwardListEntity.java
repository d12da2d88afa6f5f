package com.mm.michat.common.entity.luckwheel;

import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/** The lucky wheel's winners list. */
public class LuckWheelLotteryAwardListEntity {
    public List<DataAwardListEntity> data;

    /** One winner: avatar, name and the gifts won. */
    public static class DataAwardListEntity {
        public String smallheadpho;
        public String name;
        public List<GiftsListsInfo.GiftBean> gift;
    }
}
