package com.talvanix;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends ActionBarActivity {

    EditText txt_dosage, txt_weight;
    TextView lbl_result;

    Spinner spinner_weight, spinner_concentration, spinner_drip_set;
    String[] pt_weights_array, dopamine_concentrations, reverse_drip_sets;

    String weight_spinner, concentration_spinner, drip_set_spinner;
    Double Weight, Dose, Concentration, Drip_Set;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SetUpWidgets(); //sets up widgets at launch

        // Only "test" changes the ad request, and everything else loads live ads.
        final String build_type = "build"; //build OR test
        //test requests ads as the emulator test device
        displayBanner(build_type);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        // The ad is paused before the activity pauses and is resumed only after super.onResume().
        if(mAdView != null){
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if(mAdView != null){
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy(){
        // The ad is destroyed before the activity is torn down.
        if(mAdView != null){
            mAdView.destroy();
        }
        super.onDestroy();
    }

    public void displayBanner(String build_type){
        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest;

        // Only the exact string "test" adds the emulator test device. Any other value sends a
        // normal request.
        if(build_type.equals("test")){
            adRequest = new AdRequest.Builder()
                    .addTestDevice("TEST_EMULATOR")
                    .build();
        }
        else{ //use this for build
            adRequest = new AdRequest.Builder()
                    .build();
        }

        mAdView.loadAd(adRequest);
    }

    /**
     * Views and string arrays are bound once here, so dopamine_calc depends on this having run in
     * onCreate.
     */
    private void SetUpWidgets() {
        txt_weight = (EditText) findViewById(R.id.txt_weight);
        txt_dosage = (EditText) findViewById(R.id.txt_dosage);

        dopamine_concentrations = getResources().getStringArray(R.array.dopamine_concentrations);
        reverse_drip_sets = getResources().getStringArray(R.array.reverse_drip_sets);
        dopamine_concentrations = getResources().getStringArray(R.array.dopamine_concentrations);
        pt_weights_array = getResources().getStringArray(R.array.pt_weights);

        spinner_weight = (Spinner) findViewById(R.id.spinner_weight);
        ArrayAdapter pt_wt_adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, pt_weights_array);
        pt_wt_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_weight.setAdapter(pt_wt_adapter);

        spinner_concentration = (Spinner) findViewById(R.id.spinner_concentration);
        ArrayAdapter concentrations_adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, dopamine_concentrations);
        concentrations_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_concentration.setAdapter(concentrations_adapter);

        spinner_drip_set = (Spinner) findViewById(R.id.spinner_drip_set);
        ArrayAdapter drip_sets_adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, reverse_drip_sets);
        drip_sets_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_drip_set.setAdapter(drip_sets_adapter);

        lbl_result = (TextView)findViewById(R.id.lbl_result);
    }

    /**
     * The View parameter lets this method be bound as a click handler. Each call overwrites the
     * Dose, Weight, Concentration and Drip_Set fields.
     */
    public void dopamine_calc(View view){
        // Empty fields stop here, so parsing below runs only when both fields hold text.
        if (txt_weight.getText().toString().equals("") | txt_dosage.getText().toString().equals(""))
        {
            lbl_result.setText("Weight and Dosage Required!");
        }
        else {
            try {
                //set dose
                Dose = Double.parseDouble(txt_dosage.getText().toString());

                //set weight
                weight_spinner = spinner_weight.getSelectedItem().toString();
                if (weight_spinner.equals("kg")) {
                    Weight = Double.parseDouble(txt_weight.getText().toString());
                } else {
                    // Any unit other than exactly "kg" is taken as pounds and converted at 0.453, so
                    // 150 lb becomes 67.95 kg.
                    Weight = (Double.parseDouble(txt_weight.getText().toString()) * 0.453);
                }
            } catch (NumberFormatException e) {
                // Text that is not a number, such as "." or "-", is answered as an empty field.
                lbl_result.setText("Weight and Dosage Required!");
                return;
            }

            //set concentration
            concentration_spinner = spinner_concentration.getSelectedItem().toString();
            // These labels must match the entries in R.array.dopamine_concentrations exactly. Any
            // other entry falls through to 1600.
            if (concentration_spinner.equals("1600mcg/ml")) {
                Concentration = 1600.0;
            } else if (concentration_spinner.equals("800mcg/ml")) {
                Concentration = 800.0;
            } else {
                Concentration = 1600.0;
            }

            //set drip set
            drip_set_spinner = spinner_drip_set.getSelectedItem().toString();
            // These labels must match the entries in R.array.reverse_drip_sets exactly. Any
            // unmatched entry is treated as 60 gtts/ml.
            if (drip_set_spinner.equals("60 gtts/ml")) {
                Drip_Set = 60.0;
            } else if (drip_set_spinner.equals("30 gtts/ml")) {
                Drip_Set = 30.0;
            } else if (drip_set_spinner.equals("20 gtts/ml")) {
                Drip_Set = 20.0;
            } else if (drip_set_spinner.equals("15 gtts/ml")) {
                Drip_Set = 15.0;
            } else if (drip_set_spinner.equals("10 gtts/ml")) {
                Drip_Set = 10.0;
            } else {
                Drip_Set = 60.0;
            }

            //quick example of conversion
            //25ug (25mcg) = .025mg
            //800mcg = .8mg

            //required parameter
            //total dose -> total dose = dosage*weight

            //sample data
            //if want to give dopamine 25mcg/kg/min
            //and patient is 60kg
            //and conc = 400mcg/ml
            //and drip_set = 20gtts/ml

            //dose dripped(mcg/kg/min) * pt wt (kg) = mcg/min
            //25mcg/kg/min * 60kg = 1500mcg/min
            //1500mcg/min/400mcg/ml = 3.75ml/min

            //for manual calculation without gtts -> 3.75ml/min*60min = 225ml/hr

            //then multiply by 20gtts/ml
            //3.75ml/min * 20gtts/ml = 75gtts/min
            //this is the conversion by drip set
            //final answer: 75gtts/min

            //can also combine steps
            //total dose dripped = 25mcg/kg/min * 60kg/400mcg/ml = 3.75ml/min
            //ml/min to gtts/min = 3.75*20gtts/ml = 75gtts/min

            //required values recap
            //dose dripped = 25mcg/kg/min
            //concentration dopa = 400mcg/ml
            //weight of pt = 60kg
            //drip_set conversion = 20gtts/ml

            Double Total_Dose = Dose * Weight;
            Double Top = Total_Dose * Drip_Set; //new numerator
            // Multiplying by the drip set before dividing by the concentration gives drops per
            // minute. For example, 5 mcg/kg/min at 80 kg is 400 mcg/min; 400 x 60 gtts/ml = 24000,
            // and 24000 / 1600 mcg/ml = 15 gtts/min.
            Double End = Top / Concentration; //final answer/quotient/result

            // "%.0f" rounds to a whole number of drops and formats in the default locale.
            lbl_result.setText(String.format("%.0f", End) + "gtts/min");
        }
    }
}
