/*
 * Image pinned to the bottom-left and sized by scaleY, with one line of weather text drawn over it
 * at 45 degrees. onWeatherData builds that text from a Bundle as condition name, rounded
 * temperature with unit, and city name, then redraws. Until data arrives the text reads N/A.
 */
package com.evrotia.goscreenlock.theme.grey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.grey.R;

/**
 * 左下天气
 */
public final class WeatherView extends FrameLayout implements BundleReceiver {

  String weatherText = "N/A";

  public WeatherView(Context context) {
    super(context);

    // 459x654 reference units, so at scaleY 1.5 the image is 688x981 px.
    LayoutParams lp = new LayoutParams((int) (459 * ScreenConfig.scaleY),
                       (int) (654 * ScreenConfig.scaleY), Gravity.LEFT | Gravity.BOTTOM);

    ImageView image = new ImageView(context);
    image.setBackgroundResource(R.drawable.left_bottom);
    addView(image, lp);
  }

  @Override
  protected final void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.parseColor("#e3e3e3"));
    paint.setTextSize(50 * ScreenConfig.scaleY);
    paint.setTypeface(RootView.fontTypeface);
    canvas.save();
    // The pivot is centred horizontally and 200 units below the image's top, taking screenHeight
    // minus the image height as that top.
    canvas.rotate(45, ScreenConfig.screenWidth / 2f, 200 * ScreenConfig.scaleY
        + ScreenConfig.screenHeight - 654 * ScreenConfig.scaleY);

    // Screens 600 px tall or less use their own position and no truncation; on taller screens text
    // longer than 18 characters is cut.
    if (ScreenConfig.screenHeight <= 600) {
      canvas.drawText(weatherText, (ScreenConfig.screenWidth / 2f) - 300 * ScreenConfig.scaleY, (500 * ScreenConfig.scaleY + 770 * ScreenConfig.scaleY / 2) + 100 * ScreenConfig.scaleY, paint);
    } else if (TextUtils.isEmpty(weatherText) || weatherText.length() <= 18) {
      canvas.drawText(weatherText, 140 * ScreenConfig.scaleY, 280 * ScreenConfig.scaleY + ScreenConfig.screenHeight - 654 * ScreenConfig.scaleY, paint);
    } else {
      // E.g. a 25-character text becomes its first 18 characters plus "...", 21 characters in all.
      canvas.drawText(weatherText.substring(0, 18) + "...", 140 * ScreenConfig.scaleY, 280 * ScreenConfig.scaleY + ScreenConfig.screenHeight - 654 * ScreenConfig.scaleY, paint);
    }

    canvas.restore();

  }

  @Override
  public final void onWeatherData(Bundle data) {
    String unit = data.getString("unit");
    float curr = data.getFloat("curr");
    String city = data.getString("cityname");

    // Math.round rounds half up: 21.5 gives "22" and -0.5 gives "0".
    String temp = String.valueOf(Math.round(curr));
    temp += unit;
    String kindName = null;
    int type = data.getInt("type");
    // Types 1 to 8 map to localized condition names; any other type leaves kindName null, which
    // the concatenation prints as "null".
    switch (type) {
      case 1:
        kindName = getContext().getResources().getString(R.string.weather_unknow);
        break;
      case 2:
        kindName = getContext().getResources().getString(R.string.weather_sunny);
        break;
      case 3:
        kindName = getContext().getResources().getString(R.string.weather_cloudy);
        break;
      case 4:
        kindName = getContext().getResources().getString(R.string.weather_overcast);
        break;
      case 5:
        kindName = getContext().getResources().getString(R.string.weather_snowy);
        break;
      case 6:
        kindName = getContext().getResources().getString(R.string.weather_fog);
        break;
      case 7:
        kindName = getContext().getResources().getString(R.string.weather_rainy);
        break;
      case 8:
        kindName = getContext().getResources().getString(R.string.weather_thunderstorm);
        break;
    }
    // E.g. type 2, curr 21.6 and unit "C" give the sunny string, then "22C", then the city; a
    // missing unit or city prints as "null".
    weatherText = kindName + " " + temp + " " + city;// 格式kindName, temp, city

    invalidate();
  }
}
