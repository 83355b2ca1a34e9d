/*
 * Holds the detail data of one listed place, show, exhibition or property in public fields. Every
 * string starts as an empty string and every list starts empty, so fields that were never assigned
 * read as empty rather than null.
 */
package com.sylaro.entity;

import java.util.ArrayList;

public class ItemDetailInfo {
	public String id = "";
	public String coverImg = "";
	public String name = "";
	public String stationName = "";
	public String categoryNames = "";
	public String categoryIds = "";
	public String address = "";
	public String addressBig5 = "";		//繁体地址
	public String location = "";
	public String telephone = "";
	public String businessTime = "";
	public String website = "";
	public String description = "";
	/**
	 * score is a float starting at 0.0, unlike most fields here, which hold text even for numbers
	 * such as longitude and latitude.
	 */
	public float score = 0.0f;
	public String discount = "";
	public String trafficRoutes = "";
	public String offlineMapImg = "";
	public String longitude = "";	//经度
	public String latitude = "";	//纬度
	public String tips = "";
	public String cpc = "";
	/**
	 * zan is the only int counter here and starts at 0.
	 */
	public int zan = 0;
	public String created = "";
	public String shareUrl = "";		//分享页面地址
	public String mallId = "";		//购物中心id
	public String mallName = "";	//所属购物中心
	public String wifi = "";
	public ArrayList<Shangjia> shangjias = new ArrayList<Shangjia>();	//商家
	public String bestVisitPeriod = "";	//最佳到访时间
	public String suggestHappyHours = "";	//推荐餐厅欢乐时光
	public String openTime = "";	//开放时间
	public String ticketPriceInfo = "";	//表演门票优惠价格
	public String suggestFood = "";		//伴手礼物产推荐

	/**
	 * Unlike the other strings, this one starts as "0" rather than empty, so an unassigned value
	 * reads as the text zero.
	 */
	public String isOverdue = "0";      //表演是否过期
	public String showDate = "";      //表演时间

	public String organizer = "";      //联系人
	public String email = "";      //联系邮箱

	//演出字段
	public String ticketInfo = "";      //购票渠道
	public String ticketGuidance = "";      //订票指南
	//展览字段

	public String hallName = "";      //展览厅

	public String exhPropertyId = "";   //展览分类
	public String exhPropertyName = "";      //展览分类


	public String extraInfo = "";      //其他
	//楼盘字段
	public String developer = "";      //开发商
	public String buildingEquipment = "";      //楼盘配备
	public String buildingSchools = "";
	public String buildingType = "";      //楼盘类型
	public String carParkingCells = "";      //车位情况
	public String floorsDesc = "";      //建筑楼层
	public String houseModel = "";      //楼盘户型
	public String pricePerUnit = "";
	public String sellingPoints = "";      //售卖点
	public String totalUnitsCount = "";
	public String whenCanLive = "";      //入住时间

	/**
	 * summary is a single string here, while the structured text-and-image entries live in the
	 * content list.
	 */
	public String summary = "";
	/**
	 * Starts as an empty list of PhotoInfo entries.
	 */
	public ArrayList<PhotoInfo> gallery = new ArrayList<PhotoInfo>();	//详情页幻灯片
	public ArrayList<GuideItem> content = new ArrayList<GuideItem>();	//导览（多张图片时）（图文组合信息）
}
