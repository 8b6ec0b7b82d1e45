package com.bralarex.phone.beans

// FacePerson类，表示人脸信息
data class FacePerson(
    val studentName: String,  // 学生姓名
    val className: String,    // 班级名
    val avatar: String,       // 头像
    val userAuthor: String
)
