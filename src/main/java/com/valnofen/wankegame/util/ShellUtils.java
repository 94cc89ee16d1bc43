/*
 * Runs shell commands in a child sh process, or su when root is requested, and returns the exit
 * code with the captured stdout and stderr text. Every overload funnels into execCmd(String[],
 * boolean, boolean), and those without the flag ask for output. The core writes each command to
 * the shell's stdin followed by exit, optionally drains stdout and then stderr, waits for the exit
 * code, and in all cases closes the streams and destroys the process.
 */
package com.valnofen.wankegame.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public final class ShellUtils {

    /**
     * Throws so that even reflective instantiation fails; only the static methods are meant to be
     * used.
     */
    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Ends each command written to the shell and joins captured output lines.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * 执行shell结果类
     */
    public static class CommandResult {
        /**
         * Shell exit status, or -1 when no command was given or the run threw before waitFor
         * returned.
         */
        public int exitCode;
        /**
         * Captured stdout lines joined by lineSeparator, empty when the shell printed nothing,
         * null when output was not requested or the run failed before reading began.
         */
        public String successMsg;
        public String errorMsg;

        public CommandResult(final int exitCode, final String successMsg, final String errorMsg) {
            this.exitCode = exitCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * 执行shell命令
     *
     * @param command 命令
     * @param isRoot  是否需要root权限执行
     * @return {@link CommandResult}
     */
    public static CommandResult execCmd(final String command, final boolean isRoot) {
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * 执行shell命令
     *
     * @param commands 命令
     * @param isRoot   是否需要root权限执行
     * @return {@link CommandResult}
     */
    public static CommandResult execCmd(final List<String> commands, final boolean isRoot) {
        // A null list becomes a null array, which the core turns into exit code -1 with null
        // messages.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * 执行shell命令
     *
     * @param commands 命令
     * @param isRoot   是否需要root权限执行
     * @return {@link CommandResult}
     */
    public static CommandResult execCmd(final String[] commands, final boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    /**
     * 执行shell命令
     *
     * @param command        命令
     * @param isRoot         是否需要root权限执行
     * @param isNeedResultMsg 是否需要返回信息
     * @return {@link CommandResult}
     */
    public static CommandResult execCmd(final String command, final boolean isRoot, final boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * 执行shell命令
     *
     * @param commands        命令
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要返回结果信息
     * @return {@link CommandResult}
     */
    public static CommandResult execCmd(final List<String> commands, final boolean isRoot, final boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * 执行shell命令
     *
     * @param commands        命令
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要返回结果信息
     * @return {@link CommandResult}
     */
    public static CommandResult execCmd(final String[] commands,
                                        final boolean isRoot,
                                        final boolean isNeedResultMsg) {
        int result = -1;
        // Null or empty input returns -1 with both messages null and starts no process.
        if (commands == null || commands.length == 0) return new CommandResult(result, null, null);
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // All commands go to one shell session through stdin, so a cd in one command affects
            // the commands after it.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped; each command is sent as its bytes plus a line
                // separator and flushed, so {"echo a", "echo b"} sends echo a, echo b and exit on
                // three lines.
                if (command == null) continue;
                os.write(command.getBytes());
                os.writeBytes(lineSeparator);
                os.flush();
            }
            // exit ends the shell after the last command, so the reads below reach end-of-stream
            // and waitFor can return.
            os.writeBytes("exit" + lineSeparator);
            os.flush();
            //获取执行结果
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult =
                        new BufferedReader(
                                new InputStreamReader(process.getInputStream(), "UTF-8")
                        );
                errorResult =
                        new BufferedReader(
                                new InputStreamReader(process.getErrorStream(), "UTF-8")
                        );
                String line;
                // The first line is appended bare and later ones after a separator, so lines a and
                // b become a, separator, b with no trailing separator.
                if ((line = successResult.readLine()) != null) {
                    successMsg.append(line);
                    while ((line = successResult.readLine()) != null) {
                        successMsg.append(lineSeparator).append(line);
                    }
                }
                if ((line = errorResult.readLine()) != null) {
                    errorMsg.append(line);
                    while ((line = errorResult.readLine()) != null) {
                        errorMsg.append(lineSeparator).append(line);
                    }
                }
            }
            // Wanted output is read before waiting, so a full pipe cannot block the shell then.
            result = process.waitFor();
        } catch (Exception e) {
            // Any failure, including an interrupted wait, is printed and leaves the exit code at
            // -1 alongside whatever output was gathered.
            e.printStackTrace();
        } finally {
            closeQuietly(os, successResult, errorResult);
            // Ends the child process even when waitFor was never reached.
            if (process != null) process.destroy();
        }
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString()
        );
    }


    /**
     * Closes each non-null argument, printing any IOException and going on so the rest are still
     * closed.
     */
    private static void closeQuietly(final Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
