package com.galdatec.eagleeye.library.preview;

// SKELETON
public interface PreviewProvider {
}
