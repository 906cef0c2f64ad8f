package com.networkbench.agent.impl.util.digest;

public class DigestUtil {
}
