package com.dj.act;

public final class R {
}
