package com.sylaro.entity;

import com.sylaro.view.city.CityContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed city list of the city chooser, in the order of the spelling each city is indexed by.
 */
public class CityData {

	public static List<CityContact> getSampleContactList() {
		List<CityContact> list = new ArrayList<CityContact>();
		list.add(new CityContact("澳门", "aomen"));
		list.add(new CityContact("北京", "beijing"));
		list.add(new CityContact("成都", "chengdu"));
		list.add(new CityContact("重庆", "chongqing"));
		list.add(new CityContact("广州", "guangzhou"));
		list.add(new CityContact("杭州", "hangzhou"));
		list.add(new CityContact("南京", "nanjing"));
		list.add(new CityContact("上海", "shanghai"));
		list.add(new CityContact("深圳", "shenzhen"));
		list.add(new CityContact("台北", "taibei"));
		list.add(new CityContact("天津", "tianjin"));
		list.add(new CityContact("武汉", "wuhan"));
		list.add(new CityContact("西安", "xian"));
		list.add(new CityContact("香港", "xianggang"));
		return list;
	}
}
