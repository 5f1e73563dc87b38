package com.rensalia.sdtimelock.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Debug-build screen, opened by a long press on the float icon; its one button closes it.
 */
public class zhimingBaseSetActivity001 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText(getClass().getSimpleName() + "\n返回");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setContentView(button);
    }
}
