package com.peltenia.video.app.network

/** The one setting for the backend host: system property `backend.url`, default the production host. */
fun backendUrl(): String = System.getProperty("backend.url") ?: "https://api.backend.example"
