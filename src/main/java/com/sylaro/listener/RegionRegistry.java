/*
 * Builds a fixed list of 84 coded, named regions on the 948 x 748 map and hands that list out. The
 * static block fills the list when the class is loaded, so the first call to getRegions already
 * sees every entry. Each region is built from pixel positions, which the Region constructor turns
 * into fractions of the map size. Callers get the same list object each time, so they share the
 * entries and each entry's status.
 */
package com.sylaro.listener;

import java.util.ArrayList;
import java.util.List;

public class RegionRegistry {
	
	/**
	 * Static, so one list serves the whole process. ArrayList keeps insertion order, so entries
	 * come back in the order the static block adds them.
	 */
	private static List<Region> regions = new ArrayList<Region>();
	
	static {
	    // Arguments are code, name, then left, top, right, bottom in map pixels. Here right 299 is
	    // smaller than left 326, and both are stored as given: about 0.344 and 0.315 of the width.
	    regions.add(new Region("400", "香港", 326, 616, 299, 615));
	    regions.add(new Region("402", "奥运", 357, 475, 386, 476));
	    regions.add(new Region("405", "欣澳", 178, 468, 181, 488));
	    regions.add(new Region("406", "东涌", 142, 499, 151, 516));
	    regions.add(new Region("500", "迪士尼", 228, 490, 229, 505));
	    // Left 220 and right 219 are almost equal, while top 75 and bottom 91 differ by 16 pixels.
	    // The stored box is therefore tall and thin, from about 0.100 to 0.122 of the height.
	    regions.add(new Region("711", "罗湖", 220, 75, 219, 91));
	    regions.add(new Region("712", "落马洲", 187, 105, 192, 124));
	    regions.add(new Region("710", "上水", 281, 75, 292, 91));
	    regions.add(new Region("709", "粉岭", 341, 75, 341, 91));
	    regions.add(new Region("708", "太和", 433, 108, 409, 116));
	    regions.add(new Region("707", "大埔墟", 473, 147, 445, 156));
	    regions.add(new Region("706", "大学", 508, 181, 486, 193));
	    regions.add(new Region("704", "火炭", 529, 240, 499, 239));
	    regions.add(new Region("705", "马场", 549, 240, 576, 239));
	    regions.add(new Region("703", "沙田", 529, 288, 499, 289));
	    regions.add(new Region("702", "大围", 529, 338, 499, 335));
	    // Bottom 357 lies above top 373 on the map. After scaling, top is about 0.499 and bottom
	    // about 0.477, kept in that order rather than swapped.
	    regions.add(new Region("204", "九龙塘", 529, 373, 494, 357));
	    regions.add(new Region("701", "旺角东", 529, 458, 559, 457));
	    regions.add(new Region("700", "红磡", 507, 557, 506, 538));
	    regions.add(new Region("900", "车公庙", 564, 311, 563, 292));
	    regions.add(new Region("901", "沙田围", 618, 275, 652, 275));
	    regions.add(new Region("902", "第一城", 618, 234, 652, 232));
	    regions.add(new Region("903", "石门", 640, 189, 638, 169));
	    regions.add(new Region("904", "大水坑", 684, 189, 682, 169));
	    regions.add(new Region("905", "恒安", 726, 189, 726, 169));
	    regions.add(new Region("906", "马鞍山", 769, 189, 770, 169));
	    regions.add(new Region("907", "乌溪沙", 826, 189, 826, 169));
	    // Codes are strings, and the list is neither sorted nor indexed by them: 1003 is added
	    // before 1002, 1001 and 1000. Finding a region by code means walking the list.
	    regions.add(new Region("1003", "康城", 846, 536, 871, 536));
	    regions.add(new Region("1002", "宝琳", 804, 437, 778, 436));
	    regions.add(new Region("1001", "坑口", 804, 467, 778, 466));
	    regions.add(new Region("1000", "将军澳", 804, 496, 772, 495));
	    regions.add(new Region("214", "调景岭", 774, 528, 782, 548));
	    regions.add(new Region("213", "油塘", 740, 528, 744, 548));
	    regions.add(new Region("108", "鰂鱼涌", 627, 634, 627, 658));
	    regions.add(new Region("107", "北角", 576, 634, 577, 658));
	    regions.add(new Region("100", "上环", 287, 636, 288, 658));
	    regions.add(new Region("101", "中环", 326, 636, 327, 658));
	    regions.add(new Region("102", "金钟", 375, 636, 373, 658));
	    regions.add(new Region("103", "湾仔", 410, 636, 411, 658));
	    regions.add(new Region("104", "铜锣湾", 449, 636, 451, 658));
	    regions.add(new Region("105", "天后", 488, 636, 489, 658));
	    regions.add(new Region("106", "炮台山", 527, 636, 529, 658));
	    regions.add(new Region("109", "太古", 661, 636, 664, 658));
	    regions.add(new Region("110", "西湾河", 701, 636, 704, 658));
	    regions.add(new Region("111", "筲箕湾", 740, 636, 749, 658));
	    regions.add(new Region("112", "杏花邨", 796, 667, 770, 679));
	    regions.add(new Region("113", "柴湾", 826, 698, 804, 707));
	    regions.add(new Region("212", "蓝田", 710, 500, 686, 498));
	    regions.add(new Region("211", "观塘", 710, 467, 686, 466));
	    regions.add(new Region("210", "牛头角", 710, 435, 679, 436));
	    regions.add(new Region("209", "九龙湾", 710, 401, 679, 404));
	    regions.add(new Region("208", "彩虹", 686, 371, 687, 355));
	    regions.add(new Region("207", "钻石山", 642, 371, 641, 355));
	    regions.add(new Region("206", "黄大仙", 598, 371, 597, 355));
	    regions.add(new Region("205", "乐富", 554, 371, 555, 355));
	    regions.add(new Region("203", "石硖尾", 465, 389, 488, 402));
	    regions.add(new Region("202", "太子", 444, 432, 472, 430));
	    regions.add(new Region("201", "旺角", 444, 459, 472, 458));
	    regions.add(new Region("200", "油麻地", 444, 485, 477, 485));
	    regions.add(new Region("301", "佐敦", 442, 512, 472, 512));
	    regions.add(new Region("300", "尖沙咀", 442, 557, 415, 571));
	    regions.add(new Region("800", "尖东", 466, 557, 464, 571));
	    regions.add(new Region("801", "柯士甸", 384, 510, 390, 527));
	    regions.add(new Region("403", "南昌", 330, 410, 356, 406));
	    regions.add(new Region("305", "美孚", 307, 368, 327, 355));
	    regions.add(new Region("802", "荃湾西", 99, 318, 133, 318));
	    regions.add(new Region("803", "锦上路", 99, 259, 133, 257));
	    regions.add(new Region("804", "元朗", 99, 229, 126, 229));
	    regions.add(new Region("805", "朗屏", 99, 200, 126, 200));
	    regions.add(new Region("806", "天水围", 54, 196, 23, 196));
	    regions.add(new Region("807", "兆康", 54, 250, 30, 250));
	    regions.add(new Region("808", "屯门", 54, 292, 30, 292));
	    regions.add(new Region("310", "荃湾", 136, 371, 132, 355));
	    regions.add(new Region("309", "大窝口", 168, 371, 169, 355));
	    regions.add(new Region("308", "葵兴", 205, 371, 206, 355));
	    regions.add(new Region("307", "葵芳", 238, 371, 241, 355));
	    regions.add(new Region("306", "荔景", 280, 374, 279, 355));
	    regions.add(new Region("304", "荔枝角", 347, 371, 347, 386));
	    regions.add(new Region("303", "长沙湾", 387, 371, 387, 355));
	    regions.add(new Region("302", "深水埗", 421, 385, 398, 396));
	    regions.add(new Region("601", "博览馆", 158, 449, 158, 434));
	    regions.add(new Region("600", "机场", 128, 468, 104, 467));
	    regions.add(new Region("404", "青衣", 233, 414, 259, 424));
	    regions.add(new Region("401", "九龙", 352, 506, 327, 508));
	}
	
	/**
	 * Returns the stored list itself, not a copy. Adding or removing entries, or setting a status
	 * on one, changes what every later caller of getRegions sees.
	 */
	public static List<Region> getRegions() {
	    return regions;
	}
	
	
}
