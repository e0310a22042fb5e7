// Stand-in for the Douyin open SDK's Picasso image adapter: the stand-in SDK loads no images.
package com.bytedance.sdk.open.aweme.adapter.image.picasso;

public class PicassoOpenImageServiceImpl {
}
