package com.welvozo.lanma.bean

// 会员套餐
data class VipMeal(
    val describe: String,
    val experience: Int,
    val id: Long,
    val lifespan: Int,
    val name: String,
    val orderNum: Int,
    val price: Double,
    val image:String,
    val increasePrice:Double=0.0
)
