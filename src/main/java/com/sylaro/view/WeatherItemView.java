/*
 * A full-width row that inflates a weather layout and copies the date, weather and temperature
 * strings from a ToolSubActivity.WeatherInfo into its three text views. The found views are kept
 * in the holder so callers can reach them, including the divider, which this class leaves
 * unchanged.
 */
package com.sylaro.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.ToolSubActivity;

public class WeatherItemView extends LinearLayout
{
    public Context context;

    public WeatherViewHolder holder;

    public WeatherItemView(Context ctx,ToolSubActivity.WeatherInfo weatherInfo)
    {
        super(ctx);

        // The row sets its own full-width, wrap-height params, so a parent that adds it without
        // params keeps them.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        context = ctx;


        inflate(ctx, R.layout.tianqi_item, this);

        holder = new WeatherViewHolder();

        holder.dateTv = (TextView)findViewById(R.id.date);

        holder.weatherTv = (TextView)findViewById(R.id.weather);

        holder.temperatureTv = (TextView)findViewById(R.id.temperature);

        holder.divider = findViewById(R.id.divide);

        // The info fields are passed straight to setText, so a null field shows as empty text.
        holder.dateTv.setText(weatherInfo.date);

        holder.weatherTv.setText(weatherInfo.weather);

        holder.temperatureTv.setText(weatherInfo.temperature);

    }

    public class WeatherViewHolder
    {

        public TextView dateTv;

        public TextView weatherTv;

        public TextView temperatureTv;

        public View divider;

    }
}
