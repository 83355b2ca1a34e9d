/*
 * A SAX handler that builds a tree of provinces, each with cities, each with districts, from an
 * address XML document. startElement creates a fresh model for each province, city or district tag
 * from its attributes. endElement attaches the finished child to the current parent, so a district
 * joins the city that encloses it and a city joins its province. The three current fields carry
 * this state between callbacks, so the XML must nest province, city and district in that order.
 * Read getProvinces after parsing ends.
 */
package com.sylaro.util;

import com.sylaro.entity.CityModel;
import com.sylaro.entity.DistricModel;
import com.sylaro.entity.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AddressXmlHandler extends DefaultHandler {

	/**
	 * 用来存储解析到的 省 信息，因为XML文档中 省、市、区县 是层级包含关系，所以就整体解析进行，定义一个 省市实体类来存放
	 * 省份信息，然后在把实体类依次存放到集合中，会根据最外层的省份。知道这个层级关系我们就可以确定储存的方式和算法所定义的集合了！
	 * */
	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

	/**
	 * getter方法得到这个结果集合
	 * */
	public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	/**
	 * Each of these is replaced by a new instance at its start tag, so endElement always adds the
	 * most recently opened element of that kind to its parent.
	 */
	ProvinceModel currentProvince = new ProvinceModel();
	CityModel currentCity = new CityModel();
	DistricModel currentDistrict = new DistricModel();

	/**
	 * 查听见文档的开始时候执行的方法
	 * */
	@Override
	public void startDocument() throws SAXException {
	}

	/**
	 * 开始解析，查询比那签下来的元素名称，然后与对应的实体类绑定起来，然后把该属性保存起来
	 * */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		if (qName.equals("province")) {

			currentProvince = new ProvinceModel(); // 初始化一个省份实体类
			// Attributes are read by position, not by name: the first attribute is taken as the
			// name, so attribute order in the XML matters.
			currentProvince.setName(attributes.getValue(0)); // 把省份的名字放入实体类中
			currentProvince.setCityList(new ArrayList<CityModel>()); // 初始化省份下面的市级属性

		} else if (qName.equals("city")) {

			currentCity = new CityModel(); // 初始化市级实体类
			currentCity.setName(attributes.getValue(0)); // 放入市级名字
			currentCity.setDistrictList(new ArrayList<DistricModel>()); // 初始化市级下面的区县

		} else if (qName.equals("district")) {

			currentDistrict = new DistricModel(); // 初始化区县实体类
			currentDistrict.setName(attributes.getValue(0)); // 设置名字
			// The zip code is the second attribute; a district tag with only one attribute gets
			// null here.
			currentDistrict.setZipcode(attributes.getValue(1)); // 设置邮编
		}
	}

	/**
	 * 元素的结束部分，把该元素对应的集合以及实体类 存放到相应 的集合和实体类汇总。
	 * */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Tags other than the three known names match no branch and are ignored.
		if (qName.equals("district")) {

			currentCity.getDistrictList().add(currentDistrict);

		} else if (qName.equals("city")) {

			currentProvince.getCityList().add(currentCity);

		} else if (qName.equals("province")) {

			provinces.add(currentProvince);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
	}
}
