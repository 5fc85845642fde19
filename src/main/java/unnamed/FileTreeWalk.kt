/*
 * Walks a file tree lazily as a Sequence, yielding the root and everything beneath it in pre-order
 * or post-order, depending on direction. Each iterator keeps a stack of nodes, one per directory
 * being visited. advance asks the top node for its next file, pushes a node when that file is a
 * subdirectory, and pops exhausted nodes. A directory is listed only when its node first needs
 * children.
 */
package unnamed

import java.io.File
import java.util.ArrayDeque

/**
 * A file tree walk sequence.
 */
class FileTreeWalk(
    val root: File,
    val direction: WalkDirection): Sequence<File> {
    abstract class FileNode(val file: File) {
        abstract fun next(): File?
    }
    
    abstract class DirectoryNode(file: File) : FileNode(file)
    
    /**
     * pendingNodes is used as a stack: the top node is the directory currently being read, and the
     * nodes below it are its ancestors.
     */
    inner class FileTreeIterator : StatefulIterator<File>() {
        val pendingNodes = ArrayDeque<FileNode>()
        
        
        /**
         * A root that is neither a directory nor a file sets state 2 at once, so the sequence is
         * empty.
         */
        init {
            if (root.isDirectory) {
                pendingNodes.push(createNode(root)!!)
            } else if (root.isFile) {
                pendingNodes.push(SingleFileNode(root))
            } else {
                state = 2
            }
        }
        
        override fun advance() {
            var nextFile: File? = null
            while (true) {
                val topNode = pendingNodes.peek()
                if(topNode == null) {
                    nextFile = null
                    break
                } else {
                    // A directory node also returns its own file, and comparing against
                    // topNode.file keeps it from pushing a node for itself forever. Top-down, with
                    // root A holding b.txt and C, and C holding d, the walk yields A, then b.txt,
                    // then pushes C and yields C, then d, then pops both nodes.
                    nextFile = topNode.next()
                    if (nextFile == null) {
                        pendingNodes.pop()
                    } else if (nextFile != topNode.file && nextFile.isDirectory && pendingNodes.size < Int.MAX_VALUE) {
                        pendingNodes.push(createNode(nextFile)!!)
                    } else {
                        break
                    }
                }
            }
            // state 1 with nextValue set marks a ready element; state 2 means the stack ran empty.
            if (nextFile != null) {
                nextValue = nextFile
                state = 1
            } else {
                state = 2
            }
        }
        
        /**
         * Returns its directory before any child. Children are listed on the second call, and a
         * null or empty listing ends the node right after the directory itself.
         */
        inner class TopDownDirectoryNode(file: File) : DirectoryNode(file) {
            var started = false
            var children: Array<File>? = null
            var childIndex = 0
            
            override fun next(): File? {
                val rootDir = file
                if (!started) {
                    started = true
                    return rootDir
                } else {
                    val currentChildren = children
                    if (currentChildren == null || childIndex < currentChildren.size) {
                        if (children == null) {
                            children = rootDir.listFiles()
                            if (children == null) {
                                return null
                            } else if (children!!.isEmpty()) {
                                return null
                            }
                        }
                        return children!![childIndex++]
                        
                    } else {
                        return null
                    }
                }
            }
        }
        
        /**
         * Returns every child before its own directory, so subdirectories are pushed and finished
         * first. For A holding b.txt and C, with C holding d, the order is b.txt, d, C, A.
         */
        inner class BottomUpDirectoryNode(file: File) : DirectoryNode(file) {
            var visitedSelf = false
            var children: Array<File>? = null
            var childIndex = 0
            var listingFailed = false
            
            override fun next(): File? {
                val rootDir = file
                // listingFailed stops a failed listFiles from being retried on every call; the
                // directory itself is still returned once afterwards.
                if (!listingFailed && children == null) {
                    children = rootDir.listFiles()
                    if (children == null) {
                        listingFailed = true
                    }
                }
                val currentChildren = children
                if(currentChildren != null && childIndex < currentChildren.size) {
                    return currentChildren[childIndex++]
                }
                if (!visitedSelf) {
                    visitedSelf = true
                    return rootDir
                }
                return null
            }
        }
        
        /**
         * Created only when the root is a plain file, and yields that file once.
         */
        inner class SingleFileNode(file: File) : FileNode(file) {
            var consumed = false
            override fun next(): File? {
                if(!consumed) {
                    consumed = true
                    return file
                } else {
                    return null
                }
            }
        }
        
        fun createNode(nextFile: File): DirectoryNode? {
            return when(direction) {
                WalkDirection.TOP_DOWN -> {
                    TopDownDirectoryNode(nextFile)
                }
                WalkDirection.BOTTOM_UP -> {
                    BottomUpDirectoryNode(nextFile)
                }
                else -> {
                    Unreachable.fail()
                    null
                }
            }
        }
    }
    
    
    /**
     * Each call builds a fresh iterator, so the sequence can be walked again from the root.
     */
    override fun iterator(): Iterator<File> {
        return FileTreeIterator()
    }
}
