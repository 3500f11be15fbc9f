/*
 * Shows a fading-in splash image, starts ConfigService, and when the animation ends opens
 * MainActivity and finishes itself, so Back from the main screen does not return to the splash.
 */
package com.veldatia.damon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.veldatia.damon.R;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.builder.NSIntentBuilder;
import com.veldatia.damon.service.ConfigService;

public class SplashActivity extends UIBaseActivity {

    @FindViewById(R.id.iv_content)
    private ImageView iv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        // The image view must be injected before the animation can be attached to it.
        this.autoInjectAllField();

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_alpha_in);
        iv_content.setAnimation(anim);

        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(ConfigService.class)
                .build();
        // The service is started independently of the animation, so its work overlaps the splash
        // instead of waiting for it.
        startService(intent);

        anim.start();

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new NSIntentBuilder(mActivity)
                        .setIntentActivity(MainActivity.class)
                        .build();

                startActivity(intent);
                // Removes the splash from the back stack.
                finish();
            }
        });
    }
}
