package com.networkbench.agent.impl.util.keystore;

public class EcdsaVerifier {
}
