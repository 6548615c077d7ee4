package com.dranovio.cleanaql.data

// Opened by App.onCreate in the app's files dir.
lateinit var appDb: AppDatabase
