/*
 * Builds the fixed option lists that category pickers and sort menus are filled from, plus one
 * list parsed from a server JSON array. Each method creates new CategoryInfo objects and a new
 * ArrayList on every call, so a caller may flip isSel or edit entries without affecting later
 * calls. In every list the first entry is the default choice: it is the only one whose isSel is
 * set true. The parent_category_id of each sub-category list matches the id of its top-level entry
 * in getTopCategories where one exists, which is how a selected top category can be paired with
 * its sub-list. The class keeps no fields, so methods can be called in any order.
 */
package com.sylaro.util;

import com.sylaro.entity.CategoryInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stateless factory for picker data: every public method is independent and returns a freshly
 * built list, with no caching between calls.
 */
public class CategoryLists {

	/**
	 * Takes no arguments and sets no state, so one instance can serve every list and can be
	 * created wherever it is needed.
	 */
	public CategoryLists() {
		super();
	}

	/**
	 * Returns the six top-level tabs in display order. Their ids ("1", "8", "3", "5", "7", "6")
	 * are the parent_category_id values used by getShoppingCategories, getFoodCategories,
	 * getSightseeingCategories, getExhibitionCategories, getPerformanceCategories and
	 * getRegionCategories, in that order. Pairing a tab with its sub-list therefore means matching
	 * on this id, not on the tab's position in the list.
	 */
	public ArrayList<CategoryInfo> getTopCategories() {
		ArrayList<CategoryInfo> topCats = new ArrayList<CategoryInfo>();

		// The first tab is preselected; none of the other entries set isSel, so they keep
		// CategoryInfo's default.
		CategoryInfo catGoodsTag = new CategoryInfo();
		catGoodsTag.category_id = "1";
		catGoodsTag.category_name = "购物";
		catGoodsTag.isSel = true;
		topCats.add(catGoodsTag);

		// The list order is the display order and is not sorted by id. For example, id "8" sits in
		// position 2 while id "3" sits in position 3, so code that looks a tab up by index instead
		// of by id gets a different category.
		CategoryInfo catFoodTag = new CategoryInfo();
		catFoodTag.category_id = "8";
		catFoodTag.category_name = "美食";
		topCats.add(catFoodTag);

		CategoryInfo catSightseeingTag = new CategoryInfo();
		catSightseeingTag.category_id = "3";
		catSightseeingTag.category_name = "景点";
		topCats.add(catSightseeingTag);

		CategoryInfo catExhibition = new CategoryInfo();
		catExhibition.category_id = "5";
		catExhibition.category_name = "展会";
		topCats.add(catExhibition);

		CategoryInfo catTicketTag = new CategoryInfo();
		catTicketTag.category_id = "7";
		catTicketTag.category_name = "演出";
		topCats.add(catTicketTag);

		CategoryInfo catRegionTag = new CategoryInfo();
		catRegionTag.category_id = "6";
		catRegionTag.category_name = "房产";
		topCats.add(catRegionTag);

		return topCats;
	}

	/**
	 * Sub-categories of the top-level id "1". Each entry repeats parent_category_id "1" so that it
	 * can be traced back to its tab. getDealCategories reuses most of these category_id values
	 * under a different parent.
	 */
	public ArrayList<CategoryInfo> getShoppingCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		// The leading "全部分类" ("all categories") entry has an empty category_id. A filter built
		// from it therefore carries an empty id, not "0" as in getTourCategories and
		// parseCategories.
		CategoryInfo categoryAll = new CategoryInfo();
		categoryAll.category_id = "";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "1";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		// The real ids here are "101" followed by "201" through "216". They are not contiguous
		// with one another, so an id cannot be derived from a list index.
		CategoryInfo categoryMall = new CategoryInfo();
		categoryMall.category_id = "101";
		categoryMall.category_name = "大型购物商场";
		categoryMall.parent_category_id = "1";
		subCats.add(categoryMall);

		CategoryInfo categoryOutlets = new CategoryInfo();
		categoryOutlets.category_id = "201";
		categoryOutlets.category_name = "特卖场";
		categoryOutlets.parent_category_id = "1";
		subCats.add(categoryOutlets);

		CategoryInfo categoryElectronics = new CategoryInfo();
		categoryElectronics.category_id = "202";
		categoryElectronics.category_name = "数码家电";
		categoryElectronics.parent_category_id = "1";
		subCats.add(categoryElectronics);

		CategoryInfo categoryCosmetics = new CategoryInfo();
		categoryCosmetics.category_id = "203";
		categoryCosmetics.category_name = "化妆品";
		categoryCosmetics.parent_category_id = "1";
		subCats.add(categoryCosmetics);

		CategoryInfo categoryMedicine = new CategoryInfo();
		categoryMedicine.category_id = "204";
		categoryMedicine.category_name = "药品干货类";
		categoryMedicine.parent_category_id = "1";
		subCats.add(categoryMedicine);

		CategoryInfo categoryClothing = new CategoryInfo();
		categoryClothing.category_id = "205";
		categoryClothing.category_name = "服饰鞋包";
		categoryClothing.parent_category_id = "1";
		subCats.add(categoryClothing);

		CategoryInfo categoryWatch = new CategoryInfo();
		categoryWatch.category_id = "206";
		categoryWatch.category_name = "金饰及钟表";
		categoryWatch.parent_category_id = "1";
		subCats.add(categoryWatch);

		CategoryInfo categorySecondHand = new CategoryInfo();
		categorySecondHand.category_id = "207";
		categorySecondHand.category_name = "运动户外";
		categorySecondHand.parent_category_id = "1";
		subCats.add(categorySecondHand);

		CategoryInfo categoryBaby = new CategoryInfo();
		categoryBaby.category_id = "208";
		categoryBaby.category_name = "母婴儿童";
		categoryBaby.parent_category_id = "1";
		subCats.add(categoryBaby);

		CategoryInfo categoryGift = new CategoryInfo();
		categoryGift.category_id = "209";
		categoryGift.category_name = "礼品家品";
		categoryGift.parent_category_id = "1";
		subCats.add(categoryGift);

		CategoryInfo categoryMedia = new CategoryInfo();
		categoryMedia.category_id = "210";
		categoryMedia.category_name = "酒类";
		categoryMedia.parent_category_id = "1";
		subCats.add(categoryMedia);

		CategoryInfo categoryWineAndDine = new CategoryInfo();
		categoryWineAndDine.category_id = "211";
		categoryWineAndDine.category_name = "食物类";
		categoryWineAndDine.parent_category_id = "1";
		subCats.add(categoryWineAndDine);

		CategoryInfo categorySunglasses = new CategoryInfo();
		categorySunglasses.category_id = "212";
		categorySunglasses.category_name = "超市";
		categorySunglasses.parent_category_id = "1";
		subCats.add(categorySunglasses);

		CategoryInfo categoryGiftCard = new CategoryInfo();
		categoryGiftCard.category_id = "213";
		categoryGiftCard.category_name = "百货";
		categoryGiftCard.parent_category_id = "1";
		subCats.add(categoryGiftCard);

		CategoryInfo categoryAVBooks = new CategoryInfo();
		categoryAVBooks.category_id = "214";
		categoryAVBooks.category_name = "影音书籍";
		categoryAVBooks.parent_category_id = "1";
		subCats.add(categoryAVBooks);

		CategoryInfo categoryGlasses = new CategoryInfo();
		categoryGlasses.category_id = "215";
		categoryGlasses.category_name = "眼镜";
		categoryGlasses.parent_category_id = "1";
		subCats.add(categoryGlasses);

		CategoryInfo categorySalon = new CategoryInfo();
		categorySalon.category_id = "216";
		categorySalon.category_name = "生活服务类";
		categorySalon.parent_category_id = "1";
		subCats.add(categorySalon);

		return subCats;
	}

	/**
	 * Sub-categories of the top-level id "3". The ids restart at "1", so the same category_id
	 * appears in several lists, and only the pair of parent_category_id and category_id identifies
	 * an entry.
	 */
	public ArrayList<CategoryInfo> getSightseeingCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		// The empty id marks the unfiltered choice, the same convention used by the shopping list.
		CategoryInfo categoryAll = new CategoryInfo();
		categoryAll.category_id = "";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "3";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		// The ids "1" through "5" run in display order here, unlike the shopping list.
		CategoryInfo categoryMuseum = new CategoryInfo();
		categoryMuseum.category_id = "1";
		categoryMuseum.category_name = "展馆";
		categoryMuseum.parent_category_id = "3";
		subCats.add(categoryMuseum);

		CategoryInfo categoryHumanScenery = new CategoryInfo();
		categoryHumanScenery.category_id = "2";
		categoryHumanScenery.category_name = "人文景观";
		categoryHumanScenery.parent_category_id = "3";
		subCats.add(categoryHumanScenery);

		CategoryInfo categoryNaturalScenery = new CategoryInfo();
		categoryNaturalScenery.category_id = "3";
		categoryNaturalScenery.category_name = "自然景观";
		categoryNaturalScenery.parent_category_id = "3";
		subCats.add(categoryNaturalScenery);

		CategoryInfo categoryHoliday = new CategoryInfo();
		categoryHoliday.category_id = "4";
		categoryHoliday.category_name = "休闲度假";
		categoryHoliday.parent_category_id = "3";
		subCats.add(categoryHoliday);

		CategoryInfo categoryCruse = new CategoryInfo();
		categoryCruse.category_id = "5";
		categoryCruse.category_name = "海岛渔村";
		categoryCruse.parent_category_id = "3";
		subCats.add(categoryCruse);

		return subCats;
	}

	/**
	 * Builds a list under parent "2". Every entry also sets M0S1: "-1" on the all entry, "0" on
	 * the single "101" entry and "1" on every later entry. Code that reads M0S1 therefore gets
	 * three distinct values from this list.
	 */
	public ArrayList<CategoryInfo> getDealCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo categoryAll = new CategoryInfo();
		categoryAll.category_id = "";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "2";
		// The all entry carries both an empty category_id and M0S1 "-1", so a reader can recognise
		// it by either field.
		categoryAll.M0S1 = "-1";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		// Only this entry has M0S1 "0". Its category_id "101" is also the first real id in
		// getShoppingCategories.
		CategoryInfo catS = new CategoryInfo();
		catS.category_id = "101";
		catS.category_name = "商场打折";
		catS.parent_category_id = "2";
		catS.M0S1 = "0";
		subCats.add(catS);

		// These ids match the shopping list (for example "203" for 化妆品), but they are added in a
		// different order. Positions therefore do not line up between the two lists, while the ids
		// do.
		CategoryInfo categoryCosmetics = new CategoryInfo();
		categoryCosmetics.category_id = "203";
		categoryCosmetics.category_name = "化妆品";
		categoryCosmetics.parent_category_id = "2";
		categoryCosmetics.M0S1 = "1";
		subCats.add(categoryCosmetics);

		CategoryInfo categoryClothing = new CategoryInfo();
		categoryClothing.category_id = "205";
		categoryClothing.category_name = "服饰鞋包";
		categoryClothing.parent_category_id = "2";
		categoryClothing.M0S1 = "1";
		subCats.add(categoryClothing);

		CategoryInfo categoryBaby = new CategoryInfo();
		categoryBaby.category_id = "208";
		categoryBaby.category_name = "母婴儿童";
		categoryBaby.parent_category_id = "2";
		categoryBaby.M0S1 = "1";
		subCats.add(categoryBaby);

		CategoryInfo categorySecondHand = new CategoryInfo();
		categorySecondHand.category_id = "207";
		categorySecondHand.category_name = "运动户外";
		categorySecondHand.parent_category_id = "2";
		categorySecondHand.M0S1 = "1";
		subCats.add(categorySecondHand);

		CategoryInfo categoryGiftCard = new CategoryInfo();
		categoryGiftCard.category_id = "213";
		categoryGiftCard.category_name = "百货";
		categoryGiftCard.parent_category_id = "2";
		categoryGiftCard.M0S1 = "1";
		subCats.add(categoryGiftCard);

		CategoryInfo catOutlets = new CategoryInfo();
		catOutlets.category_id = "201";
		catOutlets.category_name = "特卖场";
		catOutlets.parent_category_id = "2";
		catOutlets.M0S1 = "1";
		subCats.add(catOutlets);

		CategoryInfo categoryElectronics = new CategoryInfo();
		categoryElectronics.category_id = "202";
		categoryElectronics.category_name = "数码家电";
		categoryElectronics.parent_category_id = "2";
		categoryElectronics.M0S1 = "1";
		subCats.add(categoryElectronics);

		CategoryInfo categoryWatch = new CategoryInfo();
		categoryWatch.category_id = "206";
		categoryWatch.category_name = "金饰及钟表";
		categoryWatch.parent_category_id = "2";
		categoryWatch.M0S1 = "1";
		subCats.add(categoryWatch);

		CategoryInfo categoryMedicine = new CategoryInfo();
		categoryMedicine.category_id = "204";
		categoryMedicine.category_name = "药品干货类";
		categoryMedicine.parent_category_id = "2";
		categoryMedicine.M0S1 = "1";
		subCats.add(categoryMedicine);

		CategoryInfo categoryGift = new CategoryInfo();
		categoryGift.category_id = "209";
		categoryGift.category_name = "礼品家品";
		categoryGift.parent_category_id = "2";
		categoryGift.M0S1 = "1";
		subCats.add(categoryGift);

		CategoryInfo categoryMedia = new CategoryInfo();
		categoryMedia.category_id = "210";
		categoryMedia.category_name = "酒类";
		categoryMedia.parent_category_id = "2";
		categoryMedia.M0S1 = "1";
		subCats.add(categoryMedia);

		CategoryInfo categoryWineAndDine = new CategoryInfo();
		categoryWineAndDine.category_id = "211";
		categoryWineAndDine.category_name = "食物类";
		categoryWineAndDine.parent_category_id = "2";
		categoryWineAndDine.M0S1 = "1";
		subCats.add(categoryWineAndDine);

		CategoryInfo categorySunglasses = new CategoryInfo();
		categorySunglasses.category_id = "212";
		categorySunglasses.category_name = "超市";
		categorySunglasses.parent_category_id = "2";
		categorySunglasses.M0S1 = "1";
		subCats.add(categorySunglasses);

		CategoryInfo categoryAVBooks = new CategoryInfo();
		categoryAVBooks.category_id = "214";
		categoryAVBooks.category_name = "影音书籍";
		categoryAVBooks.parent_category_id = "2";
		categoryAVBooks.M0S1 = "1";
		subCats.add(categoryAVBooks);

		CategoryInfo categoryGlasses = new CategoryInfo();
		categoryGlasses.category_id = "215";
		categoryGlasses.category_name = "眼镜";
		categoryGlasses.parent_category_id = "2";
		categoryGlasses.M0S1 = "1";
		subCats.add(categoryGlasses);

		return subCats;
	}

	/**
	 * Builds a second list under parent_category_id "2" with the same M0S1 scheme as
	 * getDealCategories: "-1", then "0", then "1" for the remaining five entries. The two lists
	 * share a parent id but not their category ids, so the parent id alone does not tell them
	 * apart.
	 */
	public ArrayList<CategoryInfo> getTourCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo categoryAll = new CategoryInfo();
		// This all entry uses "0" as its id, not the empty string used in getDealCategories, even
		// though both lists share parent "2".
		categoryAll.category_id = "0";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "2";
		categoryAll.M0S1 = "-1";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		CategoryInfo catS = new CategoryInfo();
		catS.category_id = "1";
		catS.category_name = "景区";
		catS.parent_category_id = "2";
		catS.M0S1 = "0";
		subCats.add(catS);

		CategoryInfo catC = new CategoryInfo();
		catC.category_id = "2";
		catC.category_name = "餐饮";
		catC.parent_category_id = "2";
		catC.M0S1 = "1";
		subCats.add(catC);

		CategoryInfo catT = new CategoryInfo();
		catT.category_id = "3";
		catT.category_name = "一日游";
		catT.parent_category_id = "2";
		catT.M0S1 = "1";
		subCats.add(catT);

		CategoryInfo catM = new CategoryInfo();
		catM.category_id = "4";
		catM.category_name = "交通";
		catM.parent_category_id = "2";
		catM.M0S1 = "1";
		subCats.add(catM);

		CategoryInfo catY = new CategoryInfo();
		catY.category_id = "5";
		catY.category_name = "通讯";
		catY.parent_category_id = "2";
		catY.M0S1 = "1";
		subCats.add(catY);

		CategoryInfo catP = new CategoryInfo();
		catP.category_id = "6";
		catP.category_name = "套票";
		catP.parent_category_id = "2";
		catP.M0S1 = "1";
		subCats.add(catP);

		return subCats;
	}

	/**
	 * Sub-categories of the top-level id "8". It holds an all entry followed by ids "1" through
	 * "19" in display order, so for the real entries the list index equals the numeric id.
	 */
	public ArrayList<CategoryInfo> getFoodCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		// The empty id again marks the unfiltered default and is the only selected entry.
		CategoryInfo categoryAll = new CategoryInfo();
		categoryAll.category_id = "";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "8";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		// From here on the ids are consecutive strings starting at "1". Inserting a new entry in
		// the middle would break the index-equals-id relation noted above unless the later ids are
		// renumbered.
		CategoryInfo catCanteen = new CategoryInfo();
		catCanteen.category_id = "1";
		catCanteen.category_name = "米其林餐厅";
		catCanteen.parent_category_id = "8";
		subCats.add(catCanteen);

		CategoryInfo catCantonCuining = new CategoryInfo();
		catCantonCuining.category_id = "2";
		catCantonCuining.category_name = "粤菜";
		catCantonCuining.parent_category_id = "8";
		subCats.add(catCantonCuining);

		CategoryInfo catSeafood = new CategoryInfo();
		catSeafood.category_id = "3";
		catSeafood.category_name = "海鲜";
		catSeafood.parent_category_id = "8";
		subCats.add(catSeafood);
		
		CategoryInfo catTea = new CategoryInfo();
		catTea.category_id = "4";
		catTea.category_name = "茶餐厅";
		catTea.parent_category_id = "8";
		subCats.add(catTea);		

		CategoryInfo catPopular = new CategoryInfo();
		catPopular.category_id = "5";
		catPopular.category_name = "大排档";
		catPopular.parent_category_id = "8";
		subCats.add(catPopular);		
		
		CategoryInfo catStreetSnacks = new CategoryInfo();
		catStreetSnacks.category_id = "6";
		catStreetSnacks.category_name = "小吃";
		catStreetSnacks.parent_category_id = "8";
		subCats.add(catStreetSnacks);

		CategoryInfo catBuffet = new CategoryInfo();
		catBuffet.category_id = "7";
		catBuffet.category_name = "自助餐";
		catBuffet.parent_category_id = "8";
		subCats.add(catBuffet);

		CategoryInfo catWesternCuisine = new CategoryInfo();
		catWesternCuisine.category_id = "8";
		catWesternCuisine.category_name = "西餐";
		catWesternCuisine.parent_category_id = "8";
		subCats.add(catWesternCuisine);

		CategoryInfo catJapaneseCuisine = new CategoryInfo();
		catJapaneseCuisine.category_id = "9";
		catJapaneseCuisine.category_name = "日本料理";
		catJapaneseCuisine.parent_category_id = "8";
		subCats.add(catJapaneseCuisine);

		CategoryInfo catKoreanCuisine = new CategoryInfo();
		catKoreanCuisine.category_id = "10";
		catKoreanCuisine.category_name = "韩国料理";
		catKoreanCuisine.parent_category_id = "8";
		subCats.add(catKoreanCuisine);

		CategoryInfo catThailandCuisine = new CategoryInfo();
		catThailandCuisine.category_id = "11";
		catThailandCuisine.category_name = "泰国菜";
		catThailandCuisine.parent_category_id = "8";
		subCats.add(catThailandCuisine);

		CategoryInfo catSoutheastAsiaCuisine = new CategoryInfo();
		catSoutheastAsiaCuisine.category_id = "12";
		catSoutheastAsiaCuisine.category_name = "东南亚菜";
		catSoutheastAsiaCuisine.parent_category_id = "8";
		subCats.add(catSoutheastAsiaCuisine );			
		
		CategoryInfo catDessert = new CategoryInfo();
		catDessert.category_id = "13";
		catDessert.category_name = "甜品";
		catDessert.parent_category_id = "8";
		subCats.add(catDessert);

		CategoryInfo catBakery = new CategoryInfo();
		catBakery.category_id = "14";
		catBakery.category_name = "面包/西饼";
		catBakery.parent_category_id = "8";
		subCats.add(catBakery);

		CategoryInfo catBar = new CategoryInfo();
		catBar.category_id = "15";
		catBar.category_name = "酒吧";
		catBar.parent_category_id = "8";
		subCats.add(catBar);

		CategoryInfo catCoffeeShop = new CategoryInfo();
		catCoffeeShop.category_id = "16";
		catCoffeeShop.category_name = "咖啡厅";
		catCoffeeShop.parent_category_id = "8";
		subCats.add(catCoffeeShop);

		CategoryInfo catHotPot = new CategoryInfo();
		catHotPot.category_id = "17";
		catHotPot.category_name = "火锅";
		catHotPot.parent_category_id = "8";
		subCats.add(catHotPot);

		// Two entries near the end act as catch-alls: "18" is Chinese food other than the "2"
		// entry, and "19" covers everything else.
		CategoryInfo catOtherCuisines = new CategoryInfo();
		catOtherCuisines.category_id = "18";
		catOtherCuisines.category_name = "中菜(除粤菜)";
		catOtherCuisines.parent_category_id = "8";
		subCats.add(catOtherCuisines);

		CategoryInfo catOthers = new CategoryInfo();
		catOthers.category_id = "19";
		catOthers.category_name = "其他";
		catOthers.parent_category_id = "8";
		subCats.add(catOthers);

		return subCats;
	}

	/**
	 * Sub-categories of the top-level id "6": an all entry with an empty id plus four area entries
	 * with ids "1" to "4".
	 */
	public ArrayList<CategoryInfo> getRegionCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo categoryAll = new CategoryInfo();
		categoryAll.category_id = "";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "6";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		CategoryInfo catR1 = new CategoryInfo();
		catR1.category_id = "1";
		catR1.category_name = "香港";
		catR1.parent_category_id = "6";
		subCats.add(catR1);

		CategoryInfo catR2 = new CategoryInfo();
		catR2.category_id = "2";
		catR2.category_name = "九龙";
		catR2.parent_category_id = "6";
		subCats.add(catR2);

		CategoryInfo catR3 = new CategoryInfo();
		catR3.category_id = "3";
		catR3.category_name = "新界";
		catR3.parent_category_id = "6";
		subCats.add(catR3);

		CategoryInfo catR4 = new CategoryInfo();
		catR4.category_id = "4";
		catR4.category_name = "其他";
		catR4.parent_category_id = "6";
		subCats.add(catR4);

		return subCats;
	}

	/**
	 * Sub-categories of the top-level id "5": an all entry plus ids "1" to "5", with "5" as the
	 * catch-all 其他.
	 */
	public ArrayList<CategoryInfo> getExhibitionCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo categoryAll = new CategoryInfo();
		categoryAll.category_id = "";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "5";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		CategoryInfo categoryCuisine = new CategoryInfo();
		categoryCuisine.category_id = "1";
		categoryCuisine.category_name = "美食";
		categoryCuisine.parent_category_id = "5";
		subCats.add(categoryCuisine);

		CategoryInfo categoryArt = new CategoryInfo();
		categoryArt.category_id = "2";
		categoryArt.category_name = "文化艺术";
		categoryArt.parent_category_id = "5";
		subCats.add(categoryArt);

		CategoryInfo categoryBusiness = new CategoryInfo();
		categoryBusiness.category_id = "3";
		categoryBusiness.category_name = "商业";
		categoryBusiness.parent_category_id = "5";
		subCats.add(categoryBusiness);

		CategoryInfo categoryEducation = new CategoryInfo();
		categoryEducation.category_id = "4";
		categoryEducation.category_name = "教育";
		categoryEducation.parent_category_id = "5";
		subCats.add(categoryEducation);

		CategoryInfo categoryOthers = new CategoryInfo();
		categoryOthers.category_id = "5";
		categoryOthers.category_name = "其他";
		categoryOthers.parent_category_id = "5";
		subCats.add(categoryOthers);

		return subCats;
	}

	/**
	 * Sub-categories of the top-level id "7": an all entry plus ids "1" to "3". It is the shortest
	 * of the sub-lists tied to getTopCategories.
	 */
	public ArrayList<CategoryInfo> getPerformanceCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo categoryAll = new CategoryInfo();
		categoryAll.category_id = "";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "7";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		CategoryInfo categoryChoir = new CategoryInfo();
		categoryChoir.category_id = "1";
		categoryChoir.category_name = "演唱会";
		categoryChoir.parent_category_id = "7";
		subCats.add(categoryChoir);

		CategoryInfo categoryMusical = new CategoryInfo();
		categoryMusical.category_id = "2";
		categoryMusical.category_name = "歌剧/音乐剧";
		categoryMusical.parent_category_id = "7";
		subCats.add(categoryMusical);

		CategoryInfo categoryOthers = new CategoryInfo();
		categoryOthers.category_id = "3";
		categoryOthers.category_name = "其他";
		categoryOthers.parent_category_id = "7";
		subCats.add(categoryOthers);

		return subCats;
	}
	
	/**
	 * Builds a list under parent_category_id "4", an id that getTopCategories does not contain, so
	 * this list is not reached through those tabs. It holds an all entry plus ids "1" to "7" in
	 * order.
	 */
	public ArrayList<CategoryInfo> getGoodsCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo categoryAll = new CategoryInfo();
		categoryAll.category_id = "";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "4";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		CategoryInfo categoryMedicine = new CategoryInfo();
		categoryMedicine.category_id = "1";
		categoryMedicine.category_name = "药妆";
		categoryMedicine.parent_category_id = "4";
		subCats.add(categoryMedicine);

		CategoryInfo categoryBaby = new CategoryInfo();
		categoryBaby.category_id = "2";
		categoryBaby.category_name = "母婴";
		categoryBaby.parent_category_id = "4";
		subCats.add(categoryBaby);

		CategoryInfo categoryElectronics = new CategoryInfo();
		categoryElectronics.category_id = "3";
		categoryElectronics.category_name = "数码电子";
		categoryElectronics.parent_category_id = "4";
		subCats.add(categoryElectronics);

		CategoryInfo categoryCosmopolitan = new CategoryInfo();
		categoryCosmopolitan.category_id = "4";
		categoryCosmopolitan.category_name = "综合购物";
		categoryCosmopolitan.parent_category_id = "4";
		subCats.add(categoryCosmopolitan);

		CategoryInfo categoryWineAndDine = new CategoryInfo();
		categoryWineAndDine.category_id = "5";
		categoryWineAndDine.category_name = "美食";
		categoryWineAndDine.parent_category_id = "4";
		subCats.add(categoryWineAndDine);

		CategoryInfo categoryPlay = new CategoryInfo();
		categoryPlay.category_id = "6";
		categoryPlay.category_name = "游玩";
		categoryPlay.parent_category_id = "4";
		subCats.add(categoryPlay);

		CategoryInfo categoryStationery = new CategoryInfo();
		categoryStationery.category_id = "7";
		categoryStationery.category_name = "小贴士";
		categoryStationery.parent_category_id = "4";
		subCats.add(categoryStationery);

		return subCats;
	}
	
	/**
	 * Builds a list under parent_category_id "9", which is also absent from getTopCategories. The
	 * labels overlap with getGoodsCategories, but the ids are assigned differently: "1" is 药妆
	 * there and 母婴 here.
	 */
	public ArrayList<CategoryInfo> getMallCategories() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo categoryAll = new CategoryInfo();
		categoryAll.category_id = "";
		categoryAll.category_name = "全部分类";
		categoryAll.parent_category_id = "9";
		categoryAll.isSel = true;
		subCats.add(categoryAll);

		CategoryInfo categoryMedicine = new CategoryInfo();
		categoryMedicine.category_id = "1";
		categoryMedicine.category_name = "母婴";
		categoryMedicine.parent_category_id = "9";
		subCats.add(categoryMedicine);

		CategoryInfo categoryBaby = new CategoryInfo();
		categoryBaby.category_id = "2";
		categoryBaby.category_name = "药妆";
		categoryBaby.parent_category_id = "9";
		subCats.add(categoryBaby);

		CategoryInfo categoryElectronics = new CategoryInfo();
		categoryElectronics.category_id = "3";
		categoryElectronics.category_name = "服饰鞋包";
		categoryElectronics.parent_category_id = "9";
		subCats.add(categoryElectronics);

		CategoryInfo categoryCosmopolitan = new CategoryInfo();
		categoryCosmopolitan.category_id = "4";
		categoryCosmopolitan.category_name = "电子数码";
		categoryCosmopolitan.parent_category_id = "9";
		subCats.add(categoryCosmopolitan);

		CategoryInfo categoryWineAndDine = new CategoryInfo();
		categoryWineAndDine.category_id = "5";
		categoryWineAndDine.category_name = "超市百货";
		categoryWineAndDine.parent_category_id = "9";
		subCats.add(categoryWineAndDine);

		// The ids jump from "5" to "7", and "8" follows. Any numeric range check on these ids must
		// allow for the gap.
		CategoryInfo categoryStationery = new CategoryInfo();
		categoryStationery.category_id = "7";
		categoryStationery.category_name = "珠宝首饰";
		categoryStationery.parent_category_id = "9";
		subCats.add(categoryStationery);
		
		CategoryInfo categoryStationery1 = new CategoryInfo();
		categoryStationery1.category_id = "8";
		categoryStationery1.category_name = "美食";
		categoryStationery1.parent_category_id = "9";
		subCats.add(categoryStationery1);		

		return subCats;
	}	
	
	
	/**
	 * Converts a server JSON array into picker entries. It prepends its own all entry, then adds
	 * one CategoryInfo per array element in array order. The result always has json.length() + 1
	 * entries with only the first selected. json must be non-null, because json.length() is called
	 * on it directly. An empty array yields a list holding just the all entry.
	 */
	public ArrayList<CategoryInfo> parseCategories(JSONArray json) {
		ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();
		
		// The synthetic all entry uses id "0" and sets no parent_category_id. Callers that test
		// for the unfiltered choice must therefore compare against "0" here, not the empty string.
		CategoryInfo tCat = new CategoryInfo();
		tCat.category_id = "0";
		tCat.category_name = "全部分类";
		tCat.isSel = true;
		categories.add(tCat);		
		
		// Iterates by index because JSONArray in this library is read positionally. Each element
		// is expected to be an object with string fields "Id", "Name" and "Name_En".
		for (int i = 0; i < json.length(); i++) {
			CategoryInfo cat = new CategoryInfo();

			try {
				// getJSONObject(i) is called again for each field instead of being kept in a
				// local. Any failure here, whether a non-object element or a missing key, throws
				// JSONException before the next assignment runs.
				cat.category_id = json.getJSONObject(i).getString("Id");
				// The display name is whatever AppUtils.joinPath returns for the Chinese "Name"
				// and the English "Name_En". All three keys must be present for category_name to
				// be set.
				cat.category_name = AppUtils.joinPath(json.getJSONObject(i).getString("Name"),  json.getJSONObject(i).getString("Name_En"));

			} catch (JSONException e) {
				// On a JSONException the stack trace is printed and the loop goes on. The entry is
				// still added below with only the fields set before the throw. For example, an
				// element with "Id" but no "Name_En" yields an entry with category_id set and
				// category_name left at CategoryInfo's default. One bad element therefore never
				// stops the remaining elements from being read.
				e.printStackTrace();
			}
			// isSel is set false explicitly, including on the error path, so only the prepended
			// all entry is selected.
			cat.isSel = false;
			categories.add(cat);
		}

		return categories;
	}	

	/**
	 * Returns a type filter whose entries all have an empty parent_category_id, marking them as
	 * top level. The all entry uses id "0", and the real types use ids "3", "4" and "6" through
	 * "9".
	 */
	public ArrayList<CategoryInfo> getTypeCategories() {
		ArrayList<CategoryInfo> topCats = new ArrayList<CategoryInfo>();

		CategoryInfo typeAll = new CategoryInfo();
		typeAll.category_id = "0";
		typeAll.category_name = "全部分类";
		typeAll.parent_category_id = "";
		typeAll.isSel = true;
		topCats.add(typeAll);

		CategoryInfo typeGoods = new CategoryInfo();
		// The same labels carry different ids than in getTopCategories: 购物 is "3" here and "1"
		// there, and 景点 is "4" here and "3" there. Ids from these two lists must not be mixed.
		typeGoods.category_id = "3";
		typeGoods.category_name = "购物";
		typeGoods.parent_category_id = "";
		topCats.add(typeGoods);

		CategoryInfo typeSpot = new CategoryInfo();
		typeSpot.category_id = "4";
		typeSpot.category_name = "景点";
		typeSpot.parent_category_id = "";
		topCats.add(typeSpot);

		CategoryInfo typeExhibition = new CategoryInfo();
		typeExhibition.category_id = "6";
		typeExhibition.category_name = "展会";
		typeExhibition.parent_category_id = "";
		topCats.add(typeExhibition);

		CategoryInfo typeRegion = new CategoryInfo();
		typeRegion.category_id = "7";
		typeRegion.category_name = "房地产";
		typeRegion.parent_category_id = "";
		topCats.add(typeRegion);

		CategoryInfo typeShow = new CategoryInfo();
		typeShow.category_id = "8";
		typeShow.category_name = "演出";
		typeShow.parent_category_id = "";
		topCats.add(typeShow);

		CategoryInfo typeFood = new CategoryInfo();
		typeFood.category_id = "9";
		typeFood.category_name = "餐饮";
		typeFood.parent_category_id = "";
		topCats.add(typeFood);


		return topCats;

	}

	/**
	 * Sort menu under parent_category_id "1". Each entry carries up and down strings, which are
	 * equal in every entry here. Every entry also sets iscanShowUp to false, so the menu offers
	 * one value per option instead of a pair.
	 */
	public ArrayList<CategoryInfo> getSortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		// The default option uses "0" for both up and down. Most of the sort menus below follow
		// the same convention for their default.
		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认";
		cat1.parent_category_id = "1";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		// The values in the later entries follow no sequence: "1", "7", "4", "3". They are fixed
		// per option, so reordering entries does not change the value that each label sends.
		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "评论最好";
		cate1.parent_category_id = "1";
		cate1.iscanShowUp = false;
		cate1.up = "1";
		cate1.down = "1";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "人气最高";
		cate2.parent_category_id = "1";
		cate2.iscanShowUp = false;
		cate2.up = "7";
		cate2.down = "7";
		subCats.add(cate2);

		CategoryInfo cate3 = new CategoryInfo();
		cate3.category_id = "4";
		cate3.category_name = "人均最低";
		cate3.parent_category_id = "1";
		cate3.iscanShowUp = false;
		cate3.up = "4";
		cate3.down = "4";
		subCats.add(cate3);

		CategoryInfo cate4 = new CategoryInfo();
		cate4.category_id = "5";
		cate4.category_name = "人均最高";
		cate4.parent_category_id = "1";
		cate4.iscanShowUp = false;
		cate4.up = "3";
		cate4.down = "3";
		subCats.add(cate4);
		return subCats;
	}

	/**
	 * Sort menu under parent_category_id "2". Here every non-default entry has different up and
	 * down values (for example "1"/"2" and "3"/"4"), and iscanShowUp is set only on the default
	 * entry.
	 */
	public ArrayList<CategoryInfo> getSortByOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认";
		cat1.parent_category_id = "2";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		// iscanShowUp is not assigned on this and the next entries, so it keeps CategoryInfo's
		// default. Only the up/down pairs differ from the equal-valued menus.
		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "按评分";
		cate1.parent_category_id = "2";
		cate1.up = "1";
		cate1.down = "2";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "按价格";
		cate2.parent_category_id = "2";
		cate2.up = "3";
		cate2.down = "4";
		subCats.add(cate2);

		CategoryInfo cate3 = new CategoryInfo();
		cate3.category_id = "4";
		cate3.category_name = "按人气";
		cate3.parent_category_id = "2";
		cate3.up = "7";
		cate3.down = "8";
		subCats.add(cate3);

		return subCats;
	}

	/**
	 * District menu, also under parent_category_id "2". Each entry holds one numeric string,
	 * repeated in both up and down, and iscanShowUp is false throughout. The list order is the
	 * display order of the districts.
	 */
	public ArrayList<CategoryInfo> getDistrictOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		// The "所有商圈" ("all districts") default uses "-1" for up and down, unlike the "0" default
		// of the sort menus. The "0" value is used instead by the final 其他 entry.
		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "所有商圈";
		cat1.parent_category_id = "2";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "-1";
		cat1.down = "-1";
		subCats.add(cat1);

		// From this entry on, each district's up and down share one value, such as "300" for 尖沙咀
		// and "104" for 铜锣湾. The number is read from up or down, since category_id does not follow
		// the display order.
		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "尖沙咀";
		cate1.parent_category_id = "2";
		cate1.up = "300";
		cate1.down = "300";
		cate1.iscanShowUp = false;
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "铜锣湾";
		cate2.parent_category_id = "2";
		cate2.up = "104";
		cate2.down = "104";
		cate2.iscanShowUp = false;
		subCats.add(cate2);

		CategoryInfo cate3 = new CategoryInfo();
		cate3.category_id = "4";
		cate3.category_name = "中环";
		cate3.parent_category_id = "2";
		cate3.up = "101";
		cate3.down = "101";
		cate3.iscanShowUp = false;
		subCats.add(cate3);

		CategoryInfo cate4 = new CategoryInfo();
		cate4.category_id = "4";
		cate4.category_name = "旺角";
		cate4.parent_category_id = "2";
		cate4.up = "201";
		cate4.down = "201";
		cate4.iscanShowUp = false;
		subCats.add(cate4);

		CategoryInfo cate5 = new CategoryInfo();
		cate5.category_id = "4";
		cate5.category_name = "屯门";
		cate5.parent_category_id = "2";
		cate5.up = "808";
		cate5.down = "808";
		cate5.iscanShowUp = false;
		subCats.add(cate5);
		
		
		CategoryInfo cate6 = new CategoryInfo();
		cate6.category_id = "4";
		cate6.category_name = "上水";
		cate6.parent_category_id = "2";
		cate6.up = "710";
		cate6.down = "710";
		cate6.iscanShowUp = false;
		subCats.add(cate6);		
		
		CategoryInfo cate7 = new CategoryInfo();
		cate7.category_id = "4";
		cate7.category_name = "元朗";
		cate7.parent_category_id = "2";
		cate7.up = "804";
		cate7.down = "804";
		cate7.iscanShowUp = false;
		subCats.add(cate7);		
		
		CategoryInfo cate8 = new CategoryInfo();
		cate8.category_id = "4";
		cate8.category_name = "沙田";
		cate8.parent_category_id = "2";
		cate8.up = "703";
		cate8.down = "703";
		cate8.iscanShowUp = false;
		subCats.add(cate8);		
		
		// The trailing 其他 ("other") entry has up and down "0". That is the same literal the sort
		// menus use for their default, but it is a different value from this list's own default
		// "-1".
		CategoryInfo cate9 = new CategoryInfo();
		cate9.category_id = "4";
		cate9.category_name = "其他";
		cate9.parent_category_id = "2";
		cate9.up = "0";
		cate9.down = "0";
		cate9.iscanShowUp = false;
		subCats.add(cate9);				
		
		return subCats;
	}

	/**
	 * Price-oriented sort menu, again under parent_category_id "2". It has four options whose up
	 * and down are equal, from "0" for the default through "3", and iscanShowUp is false on each.
	 */
	public ArrayList<CategoryInfo> getPriceSortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认排序";
		cat1.parent_category_id = "2";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "价格最低";
		cate1.parent_category_id = "2";
		cate1.up = "1";
		cate1.down = "1";
		cate1.iscanShowUp = false;
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "价格最高";
		cate2.parent_category_id = "2";
		cate2.up = "2";
		cate2.down = "2";
		cate2.iscanShowUp = false;
		subCats.add(cate2);

		CategoryInfo cate3 = new CategoryInfo();
		cate3.category_id = "4";
		cate3.category_name = "人气最高";
		cate3.parent_category_id = "2";
		cate3.up = "3";
		cate3.down = "3";
		cate3.iscanShowUp = false;
		subCats.add(cate3);

		return subCats;
	}

	/**
	 * Three-option sort menu under parent_category_id "3". It is the first three entries of
	 * getSortOptions (up/down "0", "1" and "7") without the two per-capita options.
	 */
	public ArrayList<CategoryInfo> getRatingSortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认";
		cat1.parent_category_id = "3";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "评论最好";
		cate1.parent_category_id = "3";
		cate1.iscanShowUp = false;
		cate1.up = "1";
		cate1.down = "1";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "人气最高";
		cate2.parent_category_id = "3";
		cate2.iscanShowUp = false;
		cate2.up = "7";
		cate2.down = "7";
		subCats.add(cate2);

		return subCats;
	}

	/**
	 * Same five options and up/down values as getSortOptions. Only parent_category_id differs ("4"
	 * instead of "1"), which lets the two menus be told apart when an entry comes back from the
	 * UI.
	 */
	public ArrayList<CategoryInfo> getPerCapitaSortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认";
		cat1.parent_category_id = "4";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "评论最好";
		cate1.parent_category_id = "4";
		cate1.iscanShowUp = false;
		cate1.up = "1";
		cate1.down = "1";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "人气最高";
		cate2.parent_category_id = "4";
		cate2.iscanShowUp = false;
		cate2.up = "7";
		cate2.down = "7";
		subCats.add(cate2);

		CategoryInfo cate3 = new CategoryInfo();
		cate3.category_id = "4";
		cate3.category_name = "人均最低";
		cate3.parent_category_id = "4";
		cate3.iscanShowUp = false;
		cate3.up = "4";
		cate3.down = "4";
		subCats.add(cate3);

		CategoryInfo cate4 = new CategoryInfo();
		cate4.category_id = "5";
		cate4.category_name = "人均最高";
		cate4.parent_category_id = "4";
		cate4.iscanShowUp = false;
		cate4.up = "3";
		cate4.down = "3";
		subCats.add(cate4);
		return subCats;
	}

	/**
	 * Sort menu under parent_category_id "5". It inserts a 日期最新 option with up/down "10" ahead of
	 * the review and popularity options, which use "1" and "7" as in the other menus.
	 */
	public ArrayList<CategoryInfo> getDateSortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认";
		cat1.parent_category_id = "5";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate01 = new CategoryInfo();
		cate01.category_id = "2";
		cate01.category_name = "日期最新";
		cate01.parent_category_id = "5";
		cate01.iscanShowUp = false;
		cate01.up = "10";
		cate01.down = "10";
		subCats.add(cate01);

		
		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "评论最好";
		cate1.parent_category_id = "5";
		cate1.iscanShowUp = false;
		cate1.up = "1";
		cate1.down = "1";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "人气最高";
		cate2.parent_category_id = "5";
		cate2.iscanShowUp = false;
		cate2.up = "7";
		cate2.down = "7";
		subCats.add(cate2);

		return subCats;
	}	
	
	/**
	 * Entry for entry the same as getDateSortOptions apart from parent_category_id "6". A change
	 * to one of the two menus has to be made in the other as well if they are to stay in step.
	 */
	public ArrayList<CategoryInfo> getDateSortOptionsAlt() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认";
		cat1.parent_category_id = "6";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate01 = new CategoryInfo();
		cate01.category_id = "2";
		cate01.category_name = "日期最新";
		cate01.parent_category_id = "6";
		cate01.iscanShowUp = false;
		cate01.up = "10";
		cate01.down = "10";
		subCats.add(cate01);

		
		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "评论最好";
		cate1.parent_category_id = "6";
		cate1.iscanShowUp = false;
		cate1.up = "1";
		cate1.down = "1";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "人气最高";
		cate2.parent_category_id = "6";
		cate2.iscanShowUp = false;
		cate2.up = "7";
		cate2.down = "7";
		subCats.add(cate2);

		return subCats;
	}		

	/**
	 * Sort menu under parent_category_id "7". It uses the same up/down pairs as getSortByOptions
	 * ("1"/"2", "3"/"4", "7"/"8") with different labels. As there, iscanShowUp is assigned only on
	 * the default.
	 */
	public ArrayList<CategoryInfo> getRankSortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认";
		cat1.parent_category_id = "7";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "按评分最高";
		cate1.parent_category_id = "7";
		cate1.up = "1";
		cate1.down = "2";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "按价格最贵";
		cate2.parent_category_id = "7";
		cate2.up = "3";
		cate2.down = "4";
		subCats.add(cate2);

		CategoryInfo cate3 = new CategoryInfo();
		cate3.category_id = "4";
		cate3.category_name = "按人气最好";
		cate3.parent_category_id = "7";
		cate3.up = "7";
		cate3.down = "8";
		subCats.add(cate3);

		return subCats;
	}

	/**
	 * Three-option menu under parent_category_id "8", with the same values as
	 * getRatingSortOptions: default "0", then "1" and "7".
	 */
	public ArrayList<CategoryInfo> getReviewSortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认";
		cat1.parent_category_id = "8";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "评论最好";
		cate1.parent_category_id = "8";
		cate1.iscanShowUp = false;
		cate1.up = "1";
		cate1.down = "1";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "人气最高";
		cate2.parent_category_id = "8";
		cate2.iscanShowUp = false;
		cate2.up = "7";
		cate2.down = "7";
		subCats.add(cate2);

		return subCats;
	}

	/**
	 * Menu under parent_category_id "10" whose ids start at "0", not "1". Its non-default entries
	 * carry distinct up/down pairs ("1"/"2" and "7"/"8") but still set iscanShowUp to false.
	 */
	public ArrayList<CategoryInfo> getScoreSortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "0";
		cat1.category_name = "默认";
		cat1.parent_category_id = "10";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "1";
		cate1.category_name = "评分最好";
		cate1.parent_category_id = "10";
		cate1.up = "1";
		cate1.iscanShowUp = false;
		cate1.down = "2";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "2";
		cate2.category_name = "人气最高";
		cate2.parent_category_id = "10";
		cate2.iscanShowUp = false;
		cate2.up = "7";
		cate2.down = "8";
		subCats.add(cate2);

		return subCats;
	}
	
	/**
	 * Shares parent_category_id "10" with getScoreSortOptions and keeps only the popularity
	 * option. That option keeps id "2" and the pair "7"/"8", so the ids in this list go "0" and
	 * then "2".
	 */
	public ArrayList<CategoryInfo> getPopularitySortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "0";
		cat1.category_name = "默认";
		cat1.parent_category_id = "10";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "2";
		cate2.category_name = "人气最高";
		cate2.parent_category_id = "10";
		cate2.iscanShowUp = false;
		cate2.up = "7";
		cate2.down = "8";
		subCats.add(cate2);

		return subCats;
	}	
	
	/**
	 * Sort menu under parent_category_id "11". Its sales option uses up/down "3", a value that the
	 * per-capita menus assign to a different label.
	 */
	public ArrayList<CategoryInfo> getSalesSortOptions() {
		ArrayList<CategoryInfo> subCats = new ArrayList<CategoryInfo>();

		CategoryInfo cat1 = new CategoryInfo();
		cat1.category_id = "1";
		cat1.category_name = "默认排序";
		cat1.parent_category_id = "11";
		cat1.isSel = true;
		cat1.iscanShowUp = false;
		cat1.up = "0";
		cat1.down = "0";
		subCats.add(cat1);

		CategoryInfo cate1 = new CategoryInfo();
		cate1.category_id = "2";
		cate1.category_name = "评论最好";
		cate1.parent_category_id = "11";
		cate1.up = "1";
		cate1.iscanShowUp = false;
		cate1.down = "1";
		subCats.add(cate1);

		CategoryInfo cate2 = new CategoryInfo();
		cate2.category_id = "3";
		cate2.category_name = "销量最高";
		cate2.parent_category_id = "11";
		cate2.iscanShowUp = false;
		cate2.up = "3";
		cate2.down = "3";
		subCats.add(cate2);

		return subCats;
	}	
	

	/**
	 * Returns four entries with placeholder names and ids "1" to "4", none with a parent. Unlike
	 * the other lists, it has no all entry, so the first real entry is the selected one.
	 */
	public ArrayList<CategoryInfo> getTestCategories() {
		ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();

		CategoryInfo f1 = new CategoryInfo();
		f1.category_id = "1";
		f1.category_name = "ppp1";
		f1.isSel = true;
		categories.add(f1);

		CategoryInfo f2 = new CategoryInfo();
		f2.category_id = "2";
		f2.category_name = "ppp2";
		f2.isSel = false;
		categories.add(f2);

		CategoryInfo f3 = new CategoryInfo();
		f3.category_id = "3";
		f3.category_name = "ppp3";
		f3.isSel = false;
		categories.add(f3);

		CategoryInfo f4 = new CategoryInfo();
		f4.category_id = "4";
		f4.category_name = "ppp4";
		f4.isSel = false;
		categories.add(f4);

		return categories;
	}

}
