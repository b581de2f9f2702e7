/*
 * Loads the word-to-recall dialog styling from the "WordToRecall" section of
 * Constants.BehaviouralAppModuleExtraObject: a background colour plus email, print and cancel
 * button behaviours, each built from its own JSON object. getInstance caches one shared instance
 * until reset. A JSON error here does not stop construction.
 */
package com.brimemex.content_view.wordsToRecall;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class WordToRecallBehaviour extends HeaderBehavior {
    private static WordToRecallBehaviour instance;
    private static String WORD_TO_RECALL = "WordToRecall";
    private static String BACKGROUND_COLOR = "bgColor";
    private static String EMAIL_BUTTON = "emailButton";
    private static String PRINT_BUTTOn = "printButton";
    private static String CANCEL_BUTTON = "cancelButton";

    private int wordsToRecallBgColor;
    private ButtonBehavior emailButtonBehaviour;
    private ButtonBehavior printButtonBehaviour;
    private ButtonBehavior cancelButtonBehaviour;

    /**
     * Constructor for the words to recall behaviour.
     *
     * @throws ResourceNotFoundOrCorruptException
     */
    public WordToRecallBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, WORD_TO_RECALL);
        try {
            JSONObject wordsToRecallObject = Constants.BehaviouralAppModuleExtraObject
                    .getJSONObject(WORD_TO_RECALL);
            // Only the first colour of the bgColor array is used.
            wordsToRecallBgColor = getColors(wordsToRecallObject
                    .getJSONArray(BACKGROUND_COLOR))[0];

            emailButtonBehaviour = new ButtonBehavior(
                    wordsToRecallObject.getJSONObject(EMAIL_BUTTON));

            printButtonBehaviour = new ButtonBehavior(
                    wordsToRecallObject.getJSONObject(PRINT_BUTTOn));

            cancelButtonBehaviour = new ButtonBehavior(
                    wordsToRecallObject.getJSONObject(CANCEL_BUTTON));

        } catch (JSONException e) {
            // Parsing stops at the first bad key and the error is only printed. That field and
            // every field after it keep their defaults: null for the buttons and 0 for the colour.
            e.printStackTrace();
        }
    }

    public static WordToRecallBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new WordToRecallBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                // A ResourceNotFoundOrCorruptException from the constructor is logged and then
                // rethrown unchecked, without its message.
                throw new RuntimeException();
            }
        }
        return instance;
    }

    /**
     * The next getInstance call reads the JSON again.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Gets the cancel button behaviour.
     */
    public ButtonBehavior getCancelButtonBehaviour() {
        return cancelButtonBehaviour;
    }

    /**
     * Gets the print button behaviour.
     */
    public ButtonBehavior getPrintButtonBehaviour() {
        return printButtonBehaviour;
    }

    /**
     * Gets the email button behaviour.
     */
    public ButtonBehavior getEmailButtonBehaviour() {
        return emailButtonBehaviour;
    }

    /**
     * Gets the words to recall background color.
     */
    public int getWordsToRecallBgColor() {
        return wordsToRecallBgColor;
    }
}
