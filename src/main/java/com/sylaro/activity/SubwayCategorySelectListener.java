/*
 * Applies a category choice on the subway details screen. It records the category and the selected
 * channel on the activity, picks the sort options for that channel and resets the sort to the
 * first option. It then hides the category popup, clears the list and the map markers, and calls
 * reload().
 */
package com.sylaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylaro.R;
import com.sylaro.entity.CategoryInfo;

class SubwayCategorySelectListener implements AdapterView.OnItemClickListener {
    final SubwayDetailsActivity activity;

    SubwayCategorySelectListener(SubwayDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryInfo category = activity.categoryAdapter.getCategory(position);
        activity.categoryId = category.category_id;
        activity.categoryIndex = position;
        activity.categoryName = category.category_name;
        activity.classificationText.setText(category.category_name);  //更新用户选择的分类
        activity.leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
        activity.entityAdapter.setChannelName(activity.channelAdapter.getSelected().category_name);
        activity.mapView.setChannelName(activity.channelAdapter.getSelected().category_name);
        activity.categoryAdapter.selectPosition(position);
        // The channel is taken from the channel adapter's current selection, not from the tapped
        // category.
        activity.selectedChannelIndex = activity.channelAdapter.getSelectedPosition();
        activity.channelId = activity.channelAdapter.getSelected().category_id;
        // channelId values "1" to "8" each pick a sort option set. Any other id leaves sortTypes
        // as it was, so the previous set is reused.
        if (activity.channelId.equals("1")) {
            activity.sortTypes = activity.categoryProvider.getSortOptions();
        } else if (activity.channelId.equals("2")) {
            activity.sortTypes = activity.categoryProvider.getDistrictOptions();
        } else if (activity.channelId.equals("3")) {
            activity.sortTypes = activity.categoryProvider.getRatingSortOptions();
        } else if (activity.channelId.equals("4")) {
            activity.sortTypes = activity.categoryProvider.getReviewSortOptions();
        } else if (activity.channelId.equals("5")) {
            activity.sortTypes = activity.categoryProvider.getDateSortOptions();
        } else if (activity.channelId.equals("6")) {
            activity.sortTypes = activity.categoryProvider.getRankSortOptions();
        } else if (activity.channelId.equals("7")) {
            activity.sortTypes = activity.categoryProvider.getDateSortOptionsAlt();
        } else if (activity.channelId.equals("8")) {
            activity.sortTypes = activity.categoryProvider.getPerCapitaSortOptions();
        }

        activity.sortTypeAdapter.setCategories(activity.sortTypes);
        // The first option becomes the active sort, using its up value, so sortTypes must not be
        // empty.
        activity.sortId = activity.sortTypes.get(0).up;
        activity.sortTypeText.setText(activity.sortTypes.get(0).category_name + "排序");
        activity.sortTypeAdapter.selectItem(0);
        activity.categoryListContainer.setVisibility(View.GONE);  //选择分类时候的对话框
        // Old rows, markers and load-more are cleared before reload(), so nothing from the
        // previous category stays on screen.
        activity.entityAdapter.clearItems();
        activity.mapView.clearMarkers();
        activity.entityListView.setCanLoadMore(false);
        activity.resolveChannelName();
        // channelName is read right after resolveChannelName runs, so that call must come first.
        activity.mapView.setFid(activity.channelName);
        activity.entityAdapter.setFidType(activity.channelName);
        activity.reload();
    }
}
