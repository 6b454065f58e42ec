package com.peltenia.video.ui.fragment.home

import com.google.gson.reflect.TypeToken

/** Gson type of the stored reward table "head_answer_500" (one amount per right-answer count). */
class AnswerListType : TypeToken<List<Number>>()
