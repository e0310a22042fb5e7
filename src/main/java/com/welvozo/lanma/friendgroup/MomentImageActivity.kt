package com.welvozo.lanma.friendgroup

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.welvozo.common.component.imageEngine.impl.GlideEngine

/**
 * One of a moment's pictures, full screen (extra "imageUrl"). A tap closes it; a long press saves
 * the picture to the gallery, and the view model toasts the outcome here.
 */
class MomentImageActivity : AppCompatActivity() {
    private val viewModel by lazy { ViewModelProvider(this)[FriendGroupViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("imageUrl")
        val imageView = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { finish() }
            setOnLongClickListener {
                viewModel.downloadImageToGallery(this@MomentImageActivity, url)
                true
            }
        }
        setContentView(imageView)
        GlideEngine.loadImage(imageView, url)
    }
}
