package com.soltanex.quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * The game of one level: the level's questions, taken from the whole question set, and the
 * player's right and wrong answers. Level n (QuizSplashActivity.nIndex) asks the questions from
 * (n - 1) * 10 on, going round the set when it runs out.
 */
public class GamePlay {
	private static final int QUESTIONS_PER_LEVEL = 10;

	private List<Question> questions = new ArrayList<Question>();
	private int numRounds;
	private int round = 0;
	private int rightAnswers = 0;
	private int wrongAnswers = 0;

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

	public void setNumRounds(int numRounds) {
		this.numRounds = numRounds;
	}

	public Question getNextQuestion() {
		int first = (QuizSplashActivity.nIndex - 1) * QUESTIONS_PER_LEVEL;
		Question question = questions.get(Math.floorMod(first + round, questions.size()));
		round++;
		return question;
	}

	public void incrementRightAnswers() {
		rightAnswers++;
	}

	public void incrementWrongAnswers() {
		wrongAnswers++;
	}
}
