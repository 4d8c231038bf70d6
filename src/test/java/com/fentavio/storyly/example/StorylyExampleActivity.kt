package com.fentavio.storyly.example

import android.app.Activity
import android.os.Bundle
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.StorylyView

/**
 * The host's part: a screen with a StorylyView given a StorylyInit. The view loads the story
 * groups and opens a group's stories when it is tapped.
 */
class StorylyExampleActivity : Activity() {
    lateinit var storylyView: StorylyView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storylyView = StorylyView(this)
        setContentView(storylyView)
        storylyView.storylyInit = StorylyInit(STORYLY_ID)
    }

    companion object {
        const val STORYLY_ID = "example-storyly-id"
    }
}
