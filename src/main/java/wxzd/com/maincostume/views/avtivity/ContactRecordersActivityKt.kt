package wxzd.com.maincostume.views.avtivity

/**
 * 添加联系记录标记结果
 */
const val ADD_CONTACT_RECORDER = "add.contact.recorder"
