/*
 * Stand-in for the BGABanner library: pages through one ImageView a model, over the support
 * ViewPager. b_2 fills each item, d hears its taps.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends ViewPager {

    public interface d {
        void a(BGABanner banner, View itemView, Object model, int position);
    }

    public interface b_2 {
        void b(BGABanner banner, View itemView, Object model, int position);
    }

    private d itemClickListener;
    private b_2 itemAdapter;
    private final List<Object> models = new ArrayList<Object>();

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(d listener) {
        itemClickListener = listener;
    }

    public void setAdapter(b_2 adapter) {
        itemAdapter = adapter;
    }

    /** Copies the models; tips are not shown. */
    public void setData(List<?> data, List<String> tips) {
        models.clear();
        models.addAll(data);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView itemView = new ImageView(getContext());
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(itemView);
                if (itemAdapter != null) {
                    itemAdapter.b(BGABanner.this, itemView, models.get(position), position);
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.a(BGABanner.this, itemView, models.get(position), position);
                        }
                    }
                });
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
