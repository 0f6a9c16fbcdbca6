/*
 * Holds one shared set of option lists from the server behind a lazily created singleton, and
 * offers three small pickers that write a choice into a TextView. load() starts eight independent
 * requests through HttpData, and each request is answered by a Fill subscriber that swaps the
 * contents of its own list. The getters hand out those same list objects, so a caller should keep
 * the reference rather than copy it. The pickers only read the list they are given and touch no
 * shared state.
 */
package io.dcloud.H566B75B0.common;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.adapter.TypeAdapter;
import io.dcloud.H566B75B0.base.MyApplication;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.AreaEntity;
import io.dcloud.H566B75B0.entity.CitysEntity;
import io.dcloud.H566B75B0.entity.CountryEntity;
import io.dcloud.H566B75B0.entity.DataEntity;
import io.dcloud.H566B75B0.entity.MemberEntity;
import io.dcloud.H566B75B0.entity.ProvincesEntity;
import io.dcloud.H566B75B0.entity.Require2Entity;
import io.dcloud.H566B75B0.entity.TypeEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

/**
 * The server's option lists, shared by the forms, and the pickers that fill a form row. load()
 * fills the lists in place, so a screen that took a list earlier sees the data when it arrives.
 */
public class HttpInstance {

    /**
     * Created on the first getInstance call and kept for the life of the process, so the lists
     * live as long as it does.
     */
    private static HttpInstance instance;

    /**
     * Each list is final and is never replaced, only cleared and refilled, so a reference taken
     * from a getter stays valid across reloads; until its answer arrives a list is empty.
     */
    private final List<CountryEntity.DataBean> countrys = new ArrayList<>();
    private final List<MemberEntity.DatasBean> members = new ArrayList<>();
    private final List<TypeEntity.DataBean> types = new ArrayList<>();
    private final List<DataEntity.DatasBean> datas = new ArrayList<>();
    private final List<Require2Entity.DataBean> requires = new ArrayList<>();
    private final List<ProvincesEntity.DataBean> plist = new ArrayList<>();
    private final List<CitysEntity.DataBean> clist = new ArrayList<>();
    private final List<AreaEntity.DataBean> alist = new ArrayList<>();

    /**
     * synchronized so that two threads calling at once cannot each create an instance and end up
     * with separate sets of lists.
     */
    public static synchronized HttpInstance getInstance() {
        if (instance == null) {
            instance = new HttpInstance();
        }
        return instance;
    }

    public List<CountryEntity.DataBean> getCountry() {
        return countrys;
    }

    public List<MemberEntity.DatasBean> getMember() {
        return members;
    }

    public List<TypeEntity.DataBean> getType() {
        return types;
    }

    public List<DataEntity.DatasBean> getData() {
        return datas;
    }

    public List<Require2Entity.DataBean> getRequire() {
        return requires;
    }

    public List<ProvincesEntity.DataBean> getP() {
        return plist;
    }

    public List<CitysEntity.DataBean> getC() {
        return clist;
    }

    public List<AreaEntity.DataBean> getA() {
        return alist;
    }

    /**
     * Asks the server (or HttpData's cache) for every list.
     */
    public void load() {
        // The eight requests are not ordered, and each list fills whenever its own answer comes,
        // so one list may be filled while another is still empty.
        HttpData http = HttpData.getInstance();
        http.getCountry(new Fill<CountryEntity>(countrys) {
            // Each anonymous Fill only says which field of the answer holds the list; some answers
            // use getData and others getDatas, and the choice must match the entity.
            List data(CountryEntity o) { return o.getData(); }
        });
        http.getMember(new Fill<MemberEntity>(members) {
            List data(MemberEntity o) { return o.getDatas(); }
        });
        http.getType(new Fill<TypeEntity>(types) {
            List data(TypeEntity o) { return o.getData(); }
        });
        http.getData(new Fill<DataEntity>(datas) {
            List data(DataEntity o) { return o.getDatas(); }
        });
        http.getRequire(new Fill<Require2Entity>(requires) {
            List data(Require2Entity o) { return o.getData(); }
        });
        http.provinces(new Fill<ProvincesEntity>(plist) {
            List data(ProvincesEntity o) { return o.getData(); }
        });
        http.cities(new Fill<CitysEntity>(clist) {
            List data(CitysEntity o) { return o.getData(); }
        });
        http.areas(new Fill<AreaEntity>(alist) {
            List data(AreaEntity o) { return o.getData(); }
        });
    }

    /**
     * Replaces the contents of one list with the answer's.
     */
    private abstract static class Fill<T> extends Subscriber<T> {
        /**
         * A raw List lets one class serve every element type, and it matches the raw return of
         * data.
         */
        private final List target;

        Fill(List target) {
            this.target = target;
        }

        abstract List data(T o);

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failed request is only logged; the target keeps its previous contents, which are
            // empty after a first load.
            Log.d("HttpInstance", "onError: " + e.getMessage());
        }

        @Override
        public void onNext(T o) {
            List list = data(o);
            // A null list in the answer leaves the target untouched, while an empty one clears it;
            // an answer with three entries replaces whatever was there with exactly those three.
            if (list != null) {
                target.clear();
                target.addAll(list);
            }
        }
    }

    /**
     * One-column picker; the chosen entry goes into tv.
     */
    public void setpickerView(Activity activity, final List<String> list, final TextView tv) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen row, and it is taken from the same list
                // given to setPicker below, so the positions line up.
                tv.setText(list.get(options1));
            }
        }).build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * Date picker from tomorrow on; the day goes into tv as yyyy-MM-dd.
     */
    public void setDate(final TextView tv, Activity activity) {
        // Both calendars start at the current moment; selectedDate is then moved one day ahead, so
        // today cannot be chosen, and it serves as both the shown date and the earliest allowed
        // one.
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, Calendar.DECEMBER, 31);
        selectedDate.add(Calendar.DATE, 1);
        // The six flags show the year, month and day columns and hide hour, minute and second, so
        // only a day is picked.
        TimePickerView pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A fixed locale makes the output independent of the device's language settings.
                tv.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setContentSize(20).setDate(selectedDate).setRangDate(selectedDate, endDate).build();
        pvTime.show();
    }

    /**
     * The category list; the chosen category's name goes into tv.
     */
    public void typeDialog(Activity activity, final TextView tv, final List<TypeEntity.DataBean> list) {
        final Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.type_dialog, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        // The adapter and the click handler share one list, so the clicked position i indexes the
        // entry shown in that row.
        listview.setAdapter(new TypeAdapter(activity, list, true));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv.setText(list.get(i).getType());
                // Dismissing right after writing the name closes the dialog on the first pick.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 60% of the screen height kept in MyApplication, so 1920 px gives 1152 px;
        // the cast drops any fraction.
        lp.height = (int) (MyApplication.screenHeight * 0.6);
        // The changed attributes take effect only once they are set back on the window, which
        // happens after setContentView and before show.
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
}
