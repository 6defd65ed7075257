package com.soltanex.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.soltanex.englishrsvbible.R;

/**
 * Shows the one wallpaper whose URL comes in the "imageUrl" extra, full size.
 */
public class WallpaperIndvActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpr_indv);
        ImageView imageView = (ImageView) findViewById(R.id.wallIndvIMV);
        Glide.with(this).load(getIntent().getStringExtra("imageUrl")).placeholder(R.drawable.ic_error_white_24dp).dontAnimate().into(imageView);
    }
}
