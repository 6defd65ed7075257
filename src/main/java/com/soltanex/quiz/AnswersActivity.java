package com.soltanex.quiz;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltanex.englishrsvbible.R;

import java.util.ArrayList;

/**
 * Shows the questions of the level just played, each with the player's answer and the right one,
 * from the lists EndGameActivity sends.
 */
public class AnswersActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answers);

		Bundle b = getIntent().getExtras();
		ArrayList<String> questions = (ArrayList<String>) getIntent().getSerializableExtra("qs_list");
		ArrayList<String> selectedAnswers = (ArrayList<String>) getIntent().getSerializableExtra("select_ans");
		ArrayList<String> correctAnswers = (ArrayList<String>) getIntent().getSerializableExtra("ans_list");

		TextView title = (TextView) findViewById(R.id.answers_title);
		title.setText(b.getString("username2ans") + " - Level " + b.getInt("level2ans"));

		ArrayList<String> rows = new ArrayList<String>();
		if (questions != null) {
			for (int i = 0; i < questions.size(); i++) {
				rows.add(questions.get(i) + "\n" + selectedAnswers.get(i) + "\n" + correctAnswers.get(i));
			}
		}
		ListView list = (ListView) findViewById(R.id.answers_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
