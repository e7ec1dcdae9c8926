package com.sydeza.zhouyizidian.ui.base;

/**
 * Callbacks for selected text: selection, splitting into words, and copy.
 */
public interface OnSelectListener
{
  /**
   * 文本选中
   *
   * @param selectedText 选中的文本
   */
  void onTextSelected(CharSequence selectedText);

  /**
   * 拆分词语
   *
   * @param selectedText 选中的文本
   */
  void onSplitWord(String selectedText);

  void onCopy(CharSequence selectedText);
}
