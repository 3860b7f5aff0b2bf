/*
 * Callback the presenter uses to deliver loaded questions, where null means the load failed.
 */
package com.selrofen.feel.ui.faq;

import com.selrofen.feel.data.remote.models.question.Questions;
import com.selrofen.feel.ui.base.MvpView;

public interface FaqListView extends MvpView {
    void showQuestions(Questions questions);
}
