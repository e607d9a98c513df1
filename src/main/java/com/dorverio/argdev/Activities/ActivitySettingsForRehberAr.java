/*
 * Settings screen with seven checkboxes whose states live in the public static flags
 * checkBox1Value to checkBox7Value, which start true and last as long as the process. findViews
 * binds the views, labels each row from the first seven entries of locationTypes.json with a fixed
 * colour swatch, and then sets each checkbox from its flag. onCreate afterwards attaches listeners
 * that copy every checkbox change back into its flag. On creation the screen also moves
 * ActivityMain.bottomBar from tab 0 to tab 1, and leaving through Back or Home plays a slide-right
 * transition.
 */
package com.dorverio.argdev.Activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverio.argdev.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySettingsForRehberAr extends ActionBarActivity
{
    public boolean sw=false;
    TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7;
    View viewBir,viewIki,viewUc,viewDort,viewBes,viewAlti,viewYedi;
    /**
     * Shared process-wide state: findViews reads these flags when the screen opens and the
     * listeners write them. Mapping: 1 fy (checkbox1), 2 ens, 3 tech, 4 labs, 5 idare, 6 cult, 7
     * other (checkbox7).
     */
    public static boolean checkBox1Value=true,checkBox2Value=true,checkBox3Value=true,
                          checkBox4Value=true,checkBox5Value=true,checkBox6Value=true,
                          checkBox7Value=true;
    /**
     * The field names do not follow the id order; findViews fixes which checkbox id each field
     * holds.
     */
    CheckBox cult,ens,fy,idare,labs,tech,other;

    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        // Applies the slide-in-left animation to the transition that opens this screen.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        setContentView(R.layout.activity_settings_for_rehber_ar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only tab 0 is changed here, to tab 1; any other current tab is left as it is.
        if(ActivityMain.bottomBar.getCurrentTabPosition() == 0)
        {
            ActivityMain.bottomBar.selectTabAtPosition(1);
        }



        ////////////////////// ActionBar Operations Start
        android.support.v7.app.ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater= LayoutInflater.from(this);


        View mCustomView = mInflater.inflate(R.layout.action_bar_yol_tarifi_layout, null);
        bar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        bar.setDisplayShowCustomEnabled(true);

        ImageView imageViewYolTarifi = (ImageView)mCustomView.findViewById(R.id.imageViewYolTarifi);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title_for_yol_tarifi);
        mTitleTextView.setText(getResources().getString(R.string.ayarlar));
        imageViewYolTarifi.setImageDrawable(getResources().getDrawable(R.drawable.settings_image));
        // The stacked background and the main background are both given the same colour.
        bar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.omu)));
        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.omu)));

            
        // Must run before the listeners below are attached, since it is findViews that assigns the
        // checkbox fields they use.
        findViews();

        // Each of the seven listeners follows this pattern, copying isChecked into its own flag
        // and logging the change, so the if and else branches amount to flag = isChecked.
        fy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
         public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
            if(isChecked) {
             checkBox1Value = true;
            Log.d("OnCheckBoxClick", " c1 pref value true oldu ");
            }
            else {
             checkBox1Value = false;
            Log.d("OnCheckBoxClick", " c1 pref value false oldu ");
            }
            }
        });
        ens.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
             public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
                if(isChecked) {
                 checkBox2Value = true;
                Log.d("OnCheckBoxClick", " c2 pref value true oldu ");
                }
                else {
                 checkBox2Value = false;
                Log.d("OnCheckBoxClick", " c2 pref value false oldu ");
                }
                }
            });
        tech.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
             public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
                if(isChecked) {
                 checkBox3Value = true;
                Log.d("OnCheckBoxClick", " c3 pref value true oldu ");
                }
                else {
                 checkBox3Value = false;
                Log.d("OnCheckBoxClick", " c3 pref value false oldu ");
                }
                }
            });
        labs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
             public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
                if(isChecked) {
                 checkBox4Value = true;
                Log.d("OnCheckBoxClick", " c4 pref value true oldu ");
                }
                else {
                 checkBox4Value = false;
                Log.d("OnCheckBoxClick", " c4 pref value false oldu ");
                }
                }
            });
        idare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
             public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
                if(isChecked) {
                 checkBox5Value = true;
                Log.d("OnCheckBoxClick", " c5 pref value true oldu ");
                }
                else {
                 checkBox5Value = false;
                Log.d("OnCheckBoxClick", " c5 pref value false oldu ");
                }
                }
            });
        cult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
             public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
                if(isChecked) {
                 checkBox6Value = true;
                Log.d("OnCheckBoxClick", " c6 pref value true oldu ");
                }
                else {
                 checkBox6Value = false;
                Log.d("OnCheckBoxClick", " c6 pref value false oldu ");
                }
                }
            });
        other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
             public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
                if(isChecked) {
                 checkBox7Value = true;
                Log.d("OnCheckBoxClick", " c7 pref value true oldu ");
                }
                else {
                 checkBox7Value = false;
                Log.d("OnCheckBoxClick", " c7 pref value false oldu ");
                }
                }
            });

	}

    /**
     * Same loading approach as the search list's loader, but for locationTypes.json: a read
     * failure returns null, and a parse failure also ends with null.
     */
    public JSONArray loadJSONFromAsset()
    {
        JSONArray obj = null;
        String json = null;
        try {
            InputStream is = getAssets().open("locationTypes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            obj=new JSONArray(json);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        // Overrides the exit animation after finish so the screen slides out to the right.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
     public boolean onOptionsItemSelected(MenuItem item)
    {
            switch (item.getItemId())
            {
            case android.R.id.home:
                   // Home closes the screen with the slide-right animation; any other item falls
                   // through and returns false, so it is left unhandled here.
                   finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    return true;
                default: {

                }
            }

            return false;
    }

    public void findViews()
    {
        textView1 = (TextView)findViewById(R.id.tv1);
        textView2 = (TextView)findViewById(R.id.tv2);
        textView3 = (TextView)findViewById(R.id.tv3);
        textView4 = (TextView)findViewById(R.id.tv4);
        textView5 = (TextView)findViewById(R.id.tv5);
        textView6 = (TextView)findViewById(R.id.tv6);
        textView7 = (TextView)findViewById(R.id.tv7);

        viewBir = findViewById(R.id.viewBir);
        viewIki = findViewById(R.id.viewIki);
        viewUc = findViewById(R.id.viewUc);
        viewDort = findViewById(R.id.viewDort);
        viewBes = findViewById(R.id.viewBes);
        viewAlti = findViewById(R.id.viewAlti);
        viewYedi = findViewById(R.id.viewYedi);

        fy = (CheckBox)findViewById(R.id.checkbox1);
        ens = (CheckBox)findViewById(R.id.checkbox2);
        tech = (CheckBox)findViewById(R.id.checkbox3);
        labs = (CheckBox)findViewById(R.id.checkbox4);
        idare = (CheckBox)findViewById(R.id.checkbox5);
        cult = (CheckBox)findViewById(R.id.checkbox6);
        other = (CheckBox)findViewById(R.id.checkbox7);


        // Row labels come from the JSON file, while the swatch colours below are fixed in code per
        // index.
        JSONArray locationTypesOfApp = loadJSONFromAsset();

        // Index i fills row i + 1: for example, i = 2 sets textView3 to entry 2's "name" and
        // paints viewUc "#7f00ff". A missing entry or missing "name" key throws JSONException,
        // which is logged, and that row is skipped.
        for (int i = 0; i < 7; i++)
        {
                JSONObject locationTypeOfApp = null;
                try
                {
                    locationTypeOfApp = locationTypesOfApp.getJSONObject(i);
                    switch(i)
                    {
                        case 0:
                        {
                            textView1.setText(locationTypeOfApp.get("name").toString());
                            textView1.setTextColor(Color.BLACK);

                            viewBir.setBackgroundColor(Color.parseColor("#00ffff"));
                            break;
                        }

                        case 1:
                        {
                            textView2.setText(locationTypeOfApp.get("name").toString());
                            textView2.setTextColor(Color.BLACK);

                            viewIki.setBackgroundColor(Color.parseColor("#0000FF"));
                            break;
                        }
                        case 2:
                        {
                            textView3.setText(locationTypeOfApp.get("name").toString());
                            textView3.setTextColor(Color.BLACK);

                            viewUc.setBackgroundColor(Color.parseColor("#7f00ff"));
                            break;
                        }
                        case 3:
                        {
                            textView4.setText(locationTypeOfApp.get("name").toString());
                            textView4.setTextColor(Color.BLACK);

                            viewDort.setBackgroundColor(Color.parseColor("#00FF00"));
                            break;
                        }
                        case 4:
                        {
                            textView5.setText(locationTypeOfApp.get("name").toString());
                            textView5.setTextColor(Color.BLACK);

                            viewBes.setBackgroundColor(Color.parseColor("#FFA500"));
                            break;
                        }
                        case 5:
                        {
                            textView6.setText(locationTypeOfApp.get("name").toString());
                            textView6.setTextColor(Color.BLACK);

                            viewAlti.setBackgroundColor(Color.parseColor("#ff0000"));
                            break;
                        }
                        case 6:
                        {
                            textView7.setText(locationTypeOfApp.get("name").toString());
                            textView7.setTextColor(Color.BLACK);

                            viewYedi.setBackgroundColor(Color.parseColor("#ffff00"));
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }

        // Restores the saved choices after the labels are set. When called from onCreate the
        // listeners are not attached yet, so these calls do not write back to the flags.
        fy.setChecked(checkBox1Value);
        ens.setChecked(checkBox2Value);
        tech.setChecked(checkBox3Value);
        labs.setChecked(checkBox4Value);
        idare.setChecked(checkBox5Value);
        cult.setChecked(checkBox6Value);
        other.setChecked(checkBox7Value);

    }
}
