/*
 * Runs the spoken quiz: it shows the image of a random item from the static questions list that
 * CategoryActivity fills, and the player holds the answer button to say the item's name. Speech
 * results are lowercased and compared with the current item's name. A match raises the score,
 * removes the item from the list, and after 1.5 seconds shows another one; a miss costs one of
 * five chances. The game ends in FinalActivity with a score-out-of-total text when the chances run
 * out or the list empties. Pressing back offers to give up and return to CategoryActivity.
 */
package com.drarilin.belajarnamabuah;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarilin.belajarnamabuah.model.QuizItem;

import java.util.ArrayList;
import java.util.Locale;

public class GameActivity extends AppCompatActivity
        implements View.OnTouchListener, View.OnClickListener {

    /**
     * Shared with CategoryActivity, which replaces it before starting this activity. Correct
     * answers remove items from it, so its size shrinks during a game.
     */
    public static ArrayList<QuizItem> questions;

    //UI elements
    TextView questionText;
    ImageButton answerButton;
    Button skipButton;
    ImageView questImage;
    TextView chanceText;

    //Quiz items
    int chances;	//remaining tries
    int currentIndex;   //current image index
    QuizItem currentItem;   //current item
    public int score;

    /**
     * Taken once in onCreate before any item is removed, so the end text reports against the
     * original count, for example a score of 7 with a total of 10.
     */
    int totalQuestions;

    //Speech Recognizer
    SpeechRecognizer speechRecognizer;
    Intent recognizerIntent;

    /**
     * Shows the item at questIndex while any remain. An empty list means every item was answered,
     * so the score text is formatted and FinalActivity is started in place of this screen.
     */
    private void showQuestion(int questIndex){
        if (questions.size() > 0 ){
            questionText.setText(R.string.static_question);

            currentIndex = questIndex;
            currentItem = questions.get(questIndex);

            questImage.setImageResource(currentItem.getImageResource());
        }else {
            if (questions.size() == 1){
                skipButton.setText("");
            }else {
                String result = String.format(
                        getResources().getString(R.string.final_result),
                        score, totalQuestions);

                finish();

                Intent intent = new Intent(this, FinalActivity.class);
                intent.putExtra("RESULT", result);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns an index from 0 to size-1; for example, 0.95 × 10 truncates to 9. On an empty list
     * it returns 0, which showQuestion does not read.
     */
    private int randomIndex(){
        return (int) (Math.random() * questions.size());
    }

    @Override
    public void onBackPressed(){

        // Back does not leave directly but asks whether to give up; being cancelable, the dialog
        // can also be dismissed with back.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(R.string.surrender);
        alertBuilder.setCancelable(true);
        //Exit button
        alertBuilder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        // Giving up returns to the category choice without showing the score so
                        // far.
                        Intent intent = new Intent(GameActivity.this, CategoryActivity.class);
                        finish();
                        startActivity(intent);
                    }
                });

        //Continue button
        alertBuilder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.cancel();
                    }
                });

        //Create and display builder
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    @Override
    public void onClick(View view) {
        //getting right id
        if (view.getId() == R.id.skip){
            int newIndex;
            // only look for a different question when there is one
            do {
                newIndex = randomIndex();
            }while (newIndex == currentIndex && questions.size() > 1);

            // Skipping costs no chance and is ignored once chances reach zero.
            if (chances > 0)
                showQuestion(newIndex);
        }
    }

    //override onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        //load UI
        skipButton = findViewById(R.id.skip);
        answerButton = findViewById(R.id.answer_button);
        questionText = findViewById(R.id.static_question);
        questImage = findViewById(R.id.quest_image);
        chanceText = findViewById(R.id.chance_left);

        //initialize quiz related stuff
        chances = 5;
        currentIndex = 0;
        score = 0;

        // A restarted process has lost the list that CategoryActivity built, so the player picks a
        // category again.
        if (questions == null) {
            finish();
            startActivity(new Intent(this, CategoryActivity.class));
            return;
        }

        totalQuestions = questions.size();

        // The first question is picked only after the null check, since randomIndex and
        // showQuestion both read the list.
        showQuestion(randomIndex());

        // adding onTouchListener
        answerButton.setOnTouchListener(this);
        skipButton.setOnClickListener(this);

        chanceText.setText(String.valueOf(chances));

        //added speech recognizer
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

        // Free-form recognition in the device's default language tag.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(int error) {
                // A recognizer error only changes the prompt and costs no chance.
                questionText.setText(R.string.try_again);
            }

            @Override
            public void onResults(Bundle bundle) {
                // Candidates are lowercased because item names are stored in lowercase and
                // compared with equals.
                ArrayList<String> arrayList = bundle.getStringArrayList(
                        SpeechRecognizer.RESULTS_RECOGNITION);
                for (int i = 0; i < arrayList.size(); i++){
                    arrayList.set(i, arrayList.get(i).toLowerCase());
                    Log.d("SPEECH RESULT", arrayList.get(i));
                }

                // Stays false unless some candidate equals the current name; a false value after
                // the loop costs a chance.
                boolean answer = false;

                if (arrayList != null){
                    for (int y = 0; y < arrayList.size(); y++){
                        if(arrayList.get(y).toLowerCase().equals(currentItem.getName())){
                            // Said again while the next question waits, the item is already
                            // removed and counts no more.
                            if (!GameActivity.questions.contains(currentItem)) {
                                answer = true;
                                break;
                            }
                            score ++;

                            // The heard word replaces the prompt during the pause before the next
                            // question.
                            questionText.setText(arrayList.get(y));

                            GameActivity.questions.remove(currentItem);

                            // Posted to the current thread's looper and run after 1500 ms. Chances
                            // are read again at that point, and zero ends the game instead of
                            // showing another question.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (chances > 0){
                                        // Once the list is emptied, showQuestion ends the game
                                        // itself.
                                        showQuestion(randomIndex());
                                    }
                                    else {
                                        String result = String.format(
                                                getResources().getString(R.string.final_result),
                                                score, totalQuestions);

                                        finish();

                                        Intent intent = new Intent(GameActivity.this, FinalActivity.class);
                                        intent.putExtra("RESULT", result);
                                        startActivity(intent);

                                    }
                                }
                            },1500);

                            answer = true;
                            break;
                        }
                    }
                }

                if (!answer){
                    // Example: with 1 chance left, a miss brings chances to 0 and the game ends at
                    // once with the current score.
                    chances--;

                    chanceText.setText(String.valueOf(chances));

                    questionText.setText(R.string.wrong);

                    if (chances <= 0){
                        String result = String.format(
                                getResources().getString(R.string.final_result),
                                score, totalQuestions);

                        finish();

                        Intent intent = new Intent(GameActivity.this, FinalActivity.class);
                        intent.putExtra("RESULT", result);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onPartialResults(Bundle bundle) {

            }

            @Override
            public void onEvent(int eventType, Bundle bundle) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early because the question list was missing.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hold to talk: pressing starts listening, and lifting the finger asks the recognizer to
        // stop and deliver its results to onResults.
        if (v.getId() == R.id.answer_button){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    speechRecognizer.startListening(recognizerIntent);
                    questionText.setText(R.string.listening);
                    break;
                case MotionEvent.ACTION_UP:
                    speechRecognizer.stopListening();
                    break;
            }
        }
        // Returning false leaves the event to the button's own touch handling as well.
        return false;
    }
}
