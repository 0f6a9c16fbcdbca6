/*
 * Reads two string lists and a start index from the Intent, shows one full-screen image per page
 * with Glide, and keeps the title line in step with the current page. Images and titles pair by
 * index. A missing list becomes empty, so with no images the pager has no pages.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;

import java.util.ArrayList;

/*
查看大图: the "imageAddress" pictures paged with their "title" entries, starting at "pos"
*/
public class MaxPictureActivity extends BaseActivity {

    TextView tvTitle;
    ViewPager viewPager;
    ArrayList<String> imgList;
    ArrayList<String> titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_max_picture);
    }

    @Override
    public void initlister() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        imgList = getIntent().getStringArrayListExtra("imageAddress");
        titleList = getIntent().getStringArrayListExtra("title");
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        if (titleList == null) {
            titleList = new ArrayList<>();
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's object is its own ImageView, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(MaxPictureActivity.this);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads the image asynchronously into the new view and is tied to this
                // activity's lifecycle.
                Glide.with(MaxPictureActivity.this).load(imgList.get(position)).into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view of a page the pager releases is removed from the container rather than
                // kept.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        int pos = getIntent().getIntExtra("pos", 0);
        viewPager.setCurrentItem(pos);
        // onPageSelected does not fire when the start page is already the current one, as with pos
        // 0, so the first title is set directly.
        showTitle(pos);
    }

    private void showTitle(int position) {
        // When there are fewer titles than images, the later pages get an empty title; with 3
        // images and 1 title, only page 0 shows text.
        tvTitle.setText(position < titleList.size() ? titleList.get(position) : "");
    }
}
