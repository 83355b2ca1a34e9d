/*
 * Number and price formatting with US grouping (comma for thousands, dot for decimals), plus a
 * strikethrough helper. setPriceText formats to exactly two decimals, prefixes the yuan sign and
 * can strike the whole string through; setPrice is the form without the strike.
 */
package com.sylaro.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

public class PriceFormat {

    public static Spannable strikeThrough(CharSequence text){
        Spannable spannable = new SpannableString(text);
        // The span covers the whole text, from 0 to its length.
        spannable.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static String formatLong(long l){
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        // For example, 1234567 becomes "1,234,567".
        return nf.format(l);
    }

    public static String formatDouble(double value){
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        // The default allows up to three fraction digits, so 1234.5678 becomes "1,234.568".
        return nf.format(value);
    }

    public static String formatWithDigits(double value, int digits){
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        // A negative digits value keeps the default; digits 2 turns 3.1 into "3.10".
        if(digits>=0) {
            nf.setMaximumFractionDigits(digits);
            nf.setMinimumFractionDigits(digits);
        }
        return nf.format(value);
    }

    public static void setPriceText(TextView textView, double price, boolean strikeThrough){
        if(textView==null){
            throw  new NullPointerException("显示控件不能为空");
        }
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        // A fixed two decimals: 12.5 becomes "12.50" and 1234 becomes "1,234.00".
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        String text = nf.format(price);
        if(strikeThrough){
            textView.setText(strikeThrough("￥"+text));
        }else{
            textView.setText("￥"+text);
        }
    }

    public static void setPrice(TextView textView, double price){
        setPriceText(textView, price, false);
    }
}
