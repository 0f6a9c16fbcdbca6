/*
 * Shows a grid of photos for one order and opens a full-size viewer when a photo is tapped.
 * initlister reads the order id and a tag from the launching intent, and the tag selects which
 * HttpData request runs. The subscriber's onNext copies each returned item's image and title into
 * two shared lists, then installs an adapter over them and a click listener that passes the same
 * lists to MaxPictureActivity. The grid field is assigned by ReportPhotoActivity_ViewBinding, so
 * binding must be done before onNext uses it.
 */
package io.dcloud.H566B75B0.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.adapter.GridViewImageAdapter;
import io.dcloud.H566B75B0.common.ImageGridView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.BadImgsEntity;

import java.util.ArrayList;

import rx.Subscriber;

public class ReportPhotoActivity extends BaseActivity {

    @BindView(R.id.image_gridView)
    ImageGridView image_gridView;

    /**
     * The two lists are index-aligned: position i in each comes from the same returned item, so
     * one grid position selects one image and its title.
     */
    ArrayList<String> imgList=new ArrayList<>();//传递的图片
    ArrayList<String> titleList=new ArrayList<>();//传递的标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_photo);
    }

    @Override
    public void initlister() {
        String id=getIntent().getStringExtra("orderId");
        String tag=getIntent().getStringExtra("tag");
        // Tag 1 requests product photos and tag 2 requests bad-product photos, with the same
        // handling. Comparing from the literal side means a null tag simply fails both tests, and
        // any other value makes no request and sets no adapter.
        if ("1".equals(tag)) {
            HttpData.getInstance().product_imgs(id, new Subscriber<BadImgsEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failure only shows a toast; the lists and the grid keep whatever an
                    // earlier load left in them.
                    Toast.makeText(ReportPhotoActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(final BadImgsEntity o) {
                    // Clearing first stops a repeated onNext from appending to old entries. Both
                    // lists are filled in one pass, so their sizes match; a null info list would
                    // throw a NullPointerException at size().
                    imgList.clear();
                    titleList.clear();
                    for (int i=0;i< o.getInfo().size();i++){
                        imgList.add(o.getInfo().get(i).getImg());
                        titleList.add(o.getInfo().get(i).getTitle());
                    }
                    image_gridView.setFocusable(false);
                    image_gridView.setAdapter(new GridViewImageAdapter(ReportPhotoActivity.this,imgList,titleList));
                    image_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //查看大图
                            Intent in=new Intent();
                            in.setClass(ReportPhotoActivity.this,MaxPictureActivity.class);
                            // pos is the tapped grid position. imgList and titleList are the same
                            // objects the adapter was built from, so the viewer gets lists whose
                            // indexes line up with the grid.
                            in.putExtra("pos",i);
                            in.putStringArrayListExtra("imageAddress",imgList);
                            in.putStringArrayListExtra("title",titleList);
                            startActivity(in);
                        }
                    });
                }
            });
        }
        if ("2".equals(tag)) {
            HttpData.getInstance().bad_imgs(id, new Subscriber<BadImgsEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(ReportPhotoActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(final BadImgsEntity o) {
                    // This branch repeats the tag 1 handling, so a change to one branch has to be
                    // made in the other for both photo kinds to behave alike.
                    imgList.clear();
                    titleList.clear();
                    for (int i=0;i< o.getInfo().size();i++){
                        imgList.add(o.getInfo().get(i).getImg());
                        titleList.add(o.getInfo().get(i).getTitle());
                    }
                    image_gridView.setFocusable(false);
                    image_gridView.setAdapter(new GridViewImageAdapter(ReportPhotoActivity.this,imgList,titleList));
                    image_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //查看大图
                            Intent in=new Intent();
                            in.setClass(ReportPhotoActivity.this,MaxPictureActivity.class);
                            in.putExtra("pos",i);
                            in.putStringArrayListExtra("imageAddress",imgList);
                            in.putStringArrayListExtra("title",titleList);
                            startActivity(in);
                        }
                    });
                }
            });
        }
    }
}
