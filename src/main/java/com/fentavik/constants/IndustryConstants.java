package com.fentavik.constants;

public class IndustryConstants {

    /** One name for each icon_industry_N, in the same order. */
    public static final String[] industryNames = {"电子信息", "生物医药", "新材料", "新能源", "节能环保",
            "先进制造", "现代农业", "化工", "航空航天", "海洋", "汽车", "轨道交通", "建筑", "纺织", "食品",
            "冶金", "矿产", "文化创意", "现代服务", "医疗器械", "人工智能", "软件", "其他"};
}
