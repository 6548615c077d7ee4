package com.dranovio.cleanaql.ui.book.read

import androidx.appcompat.app.AppCompatActivity

class ReadBookActivity : AppCompatActivity()
