package com.galdatec.eagleeye.auth;

// SKELETON
public class AuthenticationHandler {
}
